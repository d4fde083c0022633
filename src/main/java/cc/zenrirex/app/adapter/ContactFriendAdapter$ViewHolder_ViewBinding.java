/*
 * Fills the six view fields of ContactFriendAdapter.ViewHolder from a row view and clears them
 * again on unbind.
 */
package cc.zenrirex.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.views.LikeView;

public class ContactFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ContactFriendAdapter.ViewHolder target;

  public ContactFriendAdapter$ViewHolder_ViewBinding(ContactFriendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once when the id is absent from the row or holds an incompatible view
    // type, so item_contact_friend must contain all six ids.
    target.headAvatar = Utils.findRequiredViewAsType(source, R.id.head_avatar, "field 'headAvatar'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.fromName = Utils.findRequiredViewAsType(source, R.id.from_name, "field 'fromName'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", LikeView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", Button.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ContactFriendAdapter.ViewHolder target = this.target;
    // unbind may run only once per binding; a second call throws because target was already
    // cleared. Nulling this.target first is what marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headAvatar = null;
    target.username = null;
    target.fromName = null;
    target.follow = null;
    target.invite = null;
    target.container = null;
  }
}
