/*
 * Binds the album-row view holder of the liked-items adapter to its layout through ButterKnife's
 * Unbinder contract. The constructor looks up each required child view by resource ID, casts it to
 * the field's type and stores it in the holder. unbind then clears every one of those fields so
 * the holder stops holding views. It must be called at most once per binding.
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
import cc.zenrirex.app.views.DynamicRelativeLayout;

public class UserLikesAdapter$ViewHolderAlbum_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A non-null value means the holder's view fields
   * are still bound.
   */
  public UserLikesAdapter.ViewHolderAlbum holder;

  public UserLikesAdapter$ViewHolderAlbum_ViewBinding(UserLikesAdapter.ViewHolderAlbum holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the ID is
    // absent from the inflated layout or the view has another type. So one missing view fails the
    // whole binding.
    holder.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", VertifyImageView.class);
    holder.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    holder.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    holder.top_rel = Utils.findRequiredViewAsType(source, R.id.top_rel, "field 'top_rel'", DynamicRelativeLayout.class);
    // The holder's image field takes the view with ID image_top, not a view called image.
    holder.image = Utils.findRequiredViewAsType(source, R.id.image_top, "field 'image'", ImageView.class);
    holder.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", DynamicImageView.class);
    holder.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", DynamicImageView.class);
    holder.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", DynamicImageView.class);
    holder.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", DynamicImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    holder.doubleClick = Utils.findRequiredViewAsType(source, R.id.doubleClick, "field 'doubleClick'", DoubleClickRelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserLikesAdapter.ViewHolderAlbum holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so a second unbind hits the null check above and
    // throws.
    this.holder = null;

    holder.avatar = null;
    holder.username = null;
    holder.content = null;
    holder.container = null;
    holder.top_rel = null;
    holder.image = null;
    holder.image1 = null;
    holder.image2 = null;
    holder.image3 = null;
    holder.image4 = null;
    holder.title = null;
    holder.subtitle = null;
    holder.doubleClick = null;
  }
}
