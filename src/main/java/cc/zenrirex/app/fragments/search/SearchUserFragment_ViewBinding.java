/*
 * Looks up the five views that SearchUserFragment uses in the given root view by id and assigns
 * them to its fields. These are the recommendation list and its load-more container, the search
 * list and its container, and the state view. Utils.findRequiredViewAsType fails on a missing view
 * or a wrong type. unbind nulls the same fields and detaches the target.
 */
package cc.zenrirex.app.fragments.search;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

public class SearchUserFragment_ViewBinding implements Unbinder {
  public SearchUserFragment target;

  /**
   * Each lookup checks the found view against the field's declared class, so a layout whose
   * load_more or search_more is not a LoadMoreListViewContainer fails here rather than when the
   * field is later used.
   */
  public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", ListView.class);
    target.searchMore = Utils.findRequiredViewAsType(source, R.id.search_more, "field 'searchMore'", LoadMoreListViewContainer.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    SearchUserFragment target = this.target;
    // The first unbind sets target to null, so any later call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.loadMore = null;
    target.searchList = null;
    target.searchMore = null;
    target.multiStateView = null;
  }
}
