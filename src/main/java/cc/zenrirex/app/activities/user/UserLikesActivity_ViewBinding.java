/*
 * ButterKnife binding for UserLikesActivity. The constructor looks up each view in source by id,
 * checks its type and assigns it to the matching public field, and unbind clears those fields
 * again.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreStaggeredGridViewContainer;
import cc.zenrirex.app.views.periscope.FavorLayout;

import com.etsy.android.grid.StaggeredGridView;

public class UserLikesActivity_ViewBinding implements Unbinder {
  public UserLikesActivity target;

  /**
   * findRequiredViewAsType throws when a view is missing or has another type, and the quoted field
   * name appears in its message.
   */
  public UserLikesActivity_ViewBinding(UserLikesActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", StaggeredGridView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreStaggeredGridViewContainer.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", FpTitlebar.class);
    target.broken = Utils.findRequiredViewAsType(source, R.id.broken, "field 'broken'", ImageView.class);
    target.periscope = Utils.findRequiredViewAsType(source, R.id.periscope, "field 'periscope'", FavorLayout.class);
  }

  @Override
  public void unbind() {
    UserLikesActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mMultiStateView = null;
    target.loadMore = null;
    target.titlebar = null;
    target.broken = null;
    target.periscope = null;
  }
}
