package cc.zenrirex.app.activities.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the search_role shortcut. It opens person results with type 1.
 */
final class DiscoverSearchActivity$$ViewInjector$10 extends DebouncingOnClickListener {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

  DiscoverSearchActivity$$ViewInjector$10(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.openPersonResults();
  }
}
