/*
 * Looks up the avatar of a video row by ID as a VertifyImageView without storing it anywhere. The
 * constructor never assigns the holder field, and unbind checks that field first, throwing
 * IllegalStateException when it is null.
 */
package cc.zenrirex.app.adapter.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;

public class UserLikesAdapter$ViewHolderVideo_ViewBinding implements Unbinder {
  public UserLikesAdapter.ViewHolderVideo holder;

  public UserLikesAdapter$ViewHolderVideo_ViewBinding(UserLikesAdapter.ViewHolderVideo holder,
      View source) {
    VertifyImageView avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", VertifyImageView.class);
    // the video holder has no field to take the view, so binding always fails
    throw null;
  }

  @Override
  public void unbind() {
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    throw null;
  }
}
