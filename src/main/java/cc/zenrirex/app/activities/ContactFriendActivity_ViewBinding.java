/*
 * Fills ContactFriendActivity's state view, title, toolbar and sticky-header list from the source
 * view by id, and nulls them again on unbind. Each view must exist and have the declared type, or
 * the lookup throws with the field name in its message.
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

public class ContactFriendActivity_ViewBinding implements Unbinder {

  public ContactFriendActivity target;

  public ContactFriendActivity_ViewBinding(ContactFriendActivity target, View source) {
    this.target = target;

    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    ContactFriendActivity target = this.target;
    // target is cleared before the fields, so a second call to unbind throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.titleName = null;
    target.toolbar = null;
    target.list = null;
  }
}
