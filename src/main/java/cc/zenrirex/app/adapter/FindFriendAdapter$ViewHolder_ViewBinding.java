/*
 * Wires each view field of FindFriendAdapter.ViewHolder to its child view in an inflated row, and
 * clears those fields on unbind. The constructor does the lookups once per holder. unbind may run
 * only once, because clearing the target marks the binding as spent.
 */
package cc.zenrirex.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.LikeView;

public class FindFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FindFriendAdapter.ViewHolder target;

  /**
   * Each lookup searches source by id and casts the result to the field's type. ButterKnife's
   * Utils throws an exception naming the field when the id is absent or the type differs, so a
   * layout missing any of these eight ids fails here.
   */
  public FindFriendAdapter$ViewHolder_ViewBinding(FindFriendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", VertifyImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.fate = Utils.findRequiredViewAsType(source, R.id.fate, "field 'fate'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", LikeView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", DynamicImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", DynamicImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", DynamicImageView.class);
    target.userLine = Utils.findRequiredViewAsType(source, R.id.user_line, "field 'userLine'", RelativeLayout.class);
  }

  @Override public void unbind() {
    // Nulling target before clearing the fields makes a second unbind hit the null check and
    // throw, instead of clearing twice.
    FindFriendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.username = null;
    target.fate = null;
    target.follow = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.userLine = null;
  }
}
