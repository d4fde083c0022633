package cc.zenrirex.app.activities.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the delete button. It empties the query and shows history again.
 */
final class DiscoverSearchActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

  DiscoverSearchActivity$$ViewInjector$2(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.resetSearch();
  }
}
