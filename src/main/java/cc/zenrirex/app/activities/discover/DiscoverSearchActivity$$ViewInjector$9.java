package cc.zenrirex.app.activities.discover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the search_article shortcut. It opens article results with type 3.
 */
final class DiscoverSearchActivity$$ViewInjector$9 extends DebouncingOnClickListener {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

  DiscoverSearchActivity$$ViewInjector$9(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.openArticleResults();
  }
}
