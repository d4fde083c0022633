/*
 * Looks up the four views that SearchTagFragment needs in the given root view by id and assigns
 * them to its fields. Utils.findRequiredViewAsType fails if a view is missing or has the wrong
 * type. unbind clears the same four fields, and the target is detached first so that a second
 * unbind fails.
 */
package cc.zenrirex.app.fragments.search;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

public class SearchTagFragment_ViewBinding implements Unbinder {
  public SearchTagFragment target;

  public SearchTagFragment_ViewBinding(SearchTagFragment target, View source) {
    this.target = target;

    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.recomendListView = Utils.findRequiredViewAsType(source, R.id.recomend_list, "field 'recomendListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchTagFragment target = this.target;
    // The target is set to null below, so a second call reaches this check and throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMore = null;
    target.multiStateView = null;
    target.list = null;
    target.recomendListView = null;
  }
}
