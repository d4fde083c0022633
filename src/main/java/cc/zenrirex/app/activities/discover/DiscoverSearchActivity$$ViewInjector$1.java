package cc.zenrirex.app.activities.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the back view. It logs the event and finishes the activity.
 */
final class DiscoverSearchActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

  DiscoverSearchActivity$$ViewInjector$1(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onBackClick();
  }
}
