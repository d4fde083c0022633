/*
 * Connects WeiboFriendActivity to its layout: it looks up four required views by id and assigns
 * them to the activity's fields. No click listeners are set. unbind clears the same fields and the
 * target reference. A second call throws instead of running again.
 */
package cc.zenrirex.app.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class WeiboFriendActivity_ViewBinding implements Unbinder {
  public WeiboFriendActivity target;

  /**
   * Each lookup fails with the quoted field description if the view is missing or has a different
   * type, so the layout must contain all four ids.
   */
  public WeiboFriendActivity_ViewBinding(WeiboFriendActivity target, View source) {
    this.target = target;

    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    WeiboFriendActivity target = this.target;
    // target doubles as the bound flag: once it is null, the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.titleName = null;
    target.toolbar = null;
    target.list = null;
  }
}
