package cc.zenrirex.app.fragments.home;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreStaggeredGridViewContainer;

import com.etsy.android.grid.StaggeredGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CategoryFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from the inflated layout. Each cast must match
   * the view type declared in fragment_category.
   */
  public static void inject(ButterKnife.Finder finder, final cc.zenrirex.app.fragments.home.CategoryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'list'");
    target.listView = (StaggeredGridView) view;
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore'");
    target.loadMore = (LoadMoreStaggeredGridViewContainer) view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = (MultiStateView) view;
  }

  /**
   * Clears all four view references when the fragment's view is destroyed.
   */
  public static void reset(cc.zenrirex.app.fragments.home.CategoryFragment target) {
    target.listView = null;
    target.loadMore = null;
    target.refresh = null;
    target.multiStateView = null;
  }
}
