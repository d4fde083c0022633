package cc.zenrirex.app.fragments.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreStaggeredGridViewContainer;

import com.etsy.android.grid.StaggeredGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CategoryFragment_ViewBinding implements Unbinder {
  private cc.zenrirex.app.fragments.home.CategoryFragment target;

  public CategoryFragment_ViewBinding(cc.zenrirex.app.fragments.home.CategoryFragment target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * findRequiredView throws when an id is missing from the inflated layout. Each cast must match
   * the view type declared in fragment_category.
   */
  public static void inject(final cc.zenrirex.app.fragments.home.CategoryFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.list_view, "field 'list'");
    target.listView = (StaggeredGridView) view;
    view = Utils.findRequiredView(source, R.id.load_more, "field 'loadMore'");
    target.loadMore = (LoadMoreStaggeredGridViewContainer) view;
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (PtrClassicFrameLayout) view;
    view = Utils.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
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
