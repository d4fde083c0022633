package cc.zenrirex.app.ui.discover.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back button handler. The debouncing base ignores rapid repeat clicks and then calls goBack.
 */
final class TagDetailsActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  TagDetailsActivity$$ViewInjector$1(TagDetailsActivity activity) {
    super();
    this.activity = activity;
  }

  final TagDetailsActivity activity;

  @Override public void doClick(View view) {
    activity.goBack();
  }
}
