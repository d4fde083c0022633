/*
 * Fills the public view fields of a CommentsListAdapter.ViewHolder from an inflated row and later
 * clears them. Each lookup goes through ButterKnife's Utils, which throws at bind time when a
 * required id is missing from the layout or points to a view of another type. unbind sets every
 * field back to null and can run only once per binding.
 */
package cc.zenrirex.app.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.TagTextview;

public class CommentsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CommentsListAdapter.ViewHolder target;

  public CommentsListAdapter$ViewHolder_ViewBinding(CommentsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgw_avatar = Utils.findRequiredViewAsType(source, R.id.imgw_avatar, "field 'imgw_avatar'", VertifyImageView.class);
    target.sendUserName = Utils.findRequiredViewAsType(source, R.id.sendUserName, "field 'sendUserName'", TextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", TagTextview.class);
    target.resourceImg = Utils.findRequiredViewAsType(source, R.id.resourceImg, "field 'resourceImg'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ImageView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    // line is looked up as a plain View, so only its presence is checked.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    CommentsListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgw_avatar = null;
    target.sendUserName = null;
    target.messageText = null;
    target.resourceImg = null;
    target.video = null;
    target.timestamp = null;
    target.line = null;
  }
}
