package cc.zenrirex.app.ui.discover.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back button handler. The debouncing base ignores rapid repeat clicks and then calls goBack.
 */
final class FootprintDetailsMapActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  FootprintDetailsMapActivity$$ViewInjector$1(FootprintDetailsMapActivity activity) {
    super();
    this.activity = activity;
  }

  final FootprintDetailsMapActivity activity;

  @Override public void doClick(View view) {
    activity.goBack();
  }
}
