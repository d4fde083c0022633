/*
 * Connects a row ViewHolder to an inflated friend row: the constructor finds six views by id,
 * checks each against its expected class, and stores them on the holder, and unbind drops them so
 * the holder no longer keeps the row's views.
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

public class WeiboFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeiboFriendAdapter.ViewHolder target;

  public WeiboFriendAdapter$ViewHolder_ViewBinding(WeiboFriendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing from the layout or
    // the view has another type, so the row layout must hold all six ids.
    target.headAvatar = Utils.findRequiredViewAsType(source, R.id.head_avatar, "field 'headAvatar'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.fromName = Utils.findRequiredViewAsType(source, R.id.from_name, "field 'fromName'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", LikeView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", Button.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WeiboFriendAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; calling it twice throws.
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
