/*
 * Connects PostLikeActivity's six annotated fields to the views with matching ids in the given
 * layout, and clears them on unbind. Each lookup throws if its id is absent or the view is not of
 * the expected type, and the message names the field.
 */
package cc.zenrirex.app.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PostLikeActivity_ViewBinding implements Unbinder {
  public PostLikeActivity target;

  /**
   * Lookups run in field order, so the first missing view stops the constructor with an exception
   * and leaves the later fields unset.
   */
  public PostLikeActivity_ViewBinding(PostLikeActivity target, View source) {
    this.target = target;

    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list'", ListView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    PostLikeActivity target = this.target;
    // Guards against a second unbind: the first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.titleName = null;
    target.toolbar = null;
    target.list = null;
    target.loadMore = null;
    target.refresh = null;
  }
}
