/*
 * Binds the post-row view holder to its layout through ButterKnife's Unbinder contract. The
 * constructor fills seven view fields by resource ID, and unbind clears the same fields once, the
 * same way as the album-row binding.
 */
package cc.zenrirex.app.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicImageView;

public class UserLikesAdapter$ViewHolderPost_ViewBinding implements Unbinder {
  public UserLikesAdapter.ViewHolderPost holder;

  public UserLikesAdapter$ViewHolderPost_ViewBinding(UserLikesAdapter.ViewHolderPost holder,
      View source) {
    this.holder = holder;

    // Each lookup throws IllegalStateException naming the field when the ID is missing or the view
    // has another type.
    holder.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", VertifyImageView.class);
    holder.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    holder.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ImageView.class);
    holder.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DynamicImageView.class);
    holder.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    holder.doubleClick = Utils.findRequiredViewAsType(source, R.id.doubleClick, "field 'doubleClick'", DoubleClickRelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserLikesAdapter.ViewHolderPost holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first means a repeated unbind fails the null check with
    // IllegalStateException.
    this.holder = null;

    holder.avatar = null;
    holder.username = null;
    holder.content = null;
    holder.video = null;
    holder.image = null;
    holder.container = null;
    holder.doubleClick = null;
  }
}
