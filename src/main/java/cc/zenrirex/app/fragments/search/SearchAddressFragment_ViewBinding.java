/*
 * Finds the four views that SearchAddressFragment marks with @BindView in its inflated layout and
 * stores them in the fragment's fields. The ButterKnife.bind call in onCreateView creates it, and
 * unbind later sets those fields back to null.
 */
package cc.zenrirex.app.fragments.search;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

public class SearchAddressFragment_ViewBinding implements Unbinder {
  public SearchAddressFragment target;

  public SearchAddressFragment_ViewBinding(SearchAddressFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // these views fails at bind time.
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.recomendListView = Utils.findRequiredViewAsType(source, R.id.recomend_list, "field 'recomendListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchAddressFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMore = null;
    target.multiStateView = null;
    target.list = null;
    target.recomendListView = null;
  }
}
