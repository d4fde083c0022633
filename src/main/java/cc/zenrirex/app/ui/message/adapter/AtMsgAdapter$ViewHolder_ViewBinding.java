/*
 * Fills the public view fields of an AtMsgAdapter.ViewHolder from an inflated row and later clears
 * them. The constructor looks up each view by resource id through ButterKnife's Utils, which
 * throws when a required view is missing or of the wrong type, so a layout lacking any of these
 * ids fails at bind time rather than on first use. unbind nulls every field once.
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

public class AtMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AtMsgAdapter.ViewHolder target;

  public AtMsgAdapter$ViewHolder_ViewBinding(AtMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sendAvatar = Utils.findRequiredViewAsType(source, R.id.sendAvatar, "field 'sendAvatar'", VertifyImageView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.sendUserName = Utils.findRequiredViewAsType(source, R.id.sendUserName, "field 'sendUserName'", TextView.class);
    target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", TextView.class);
    target.resourceImg = Utils.findRequiredViewAsType(source, R.id.resourceImg, "field 'resourceImg'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ImageView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", TagTextview.class);
    // line is fetched as a plain View, so no type check applies to it, only its presence.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    AtMsgAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes unbind a one-time call: a second call finds null and
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendAvatar = null;
    target.timestamp = null;
    target.sendUserName = null;
    target.reply = null;
    target.resourceImg = null;
    target.video = null;
    target.messageText = null;
    target.line = null;
  }
}
