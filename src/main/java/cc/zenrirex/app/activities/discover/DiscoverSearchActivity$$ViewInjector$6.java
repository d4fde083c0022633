package cc.zenrirex.app.activities.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the fourth suggested tag. It searches that tag with '#' removed.
 */
final class DiscoverSearchActivity$$ViewInjector$6 extends DebouncingOnClickListener {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

  DiscoverSearchActivity$$ViewInjector$6(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.searchFourthKeyword();
  }
}
