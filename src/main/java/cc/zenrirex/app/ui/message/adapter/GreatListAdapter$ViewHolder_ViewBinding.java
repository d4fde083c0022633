/*
 * Binds the seven child views of a GreatListAdapter.ViewHolder from a row view and releases them
 * again. The constructor looks up each view by id in source and writes it straight into the
 * holder's public fields. It fails if any view is missing. unbind nulls those same fields and may
 * run only once per binding object.
 */
package cc.zenrirex.app.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;

public class GreatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GreatListAdapter.ViewHolder target;

  public GreatListAdapter$ViewHolder_ViewBinding(GreatListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name goes into that error message.
    target.sendAvatar = Utils.findRequiredViewAsType(source, R.id.sendAvatar, "field 'sendAvatar'", VertifyImageView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.sendUserName = Utils.findRequiredViewAsType(source, R.id.sendUserName, "field 'sendUserName'", TextView.class);
    target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", TextView.class);
    target.resourceImg = Utils.findRequiredViewAsType(source, R.id.resourceImg, "field 'resourceImg'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    GreatListAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendAvatar = null;
    target.timestamp = null;
    target.sendUserName = null;
    target.reply = null;
    target.resourceImg = null;
    target.video = null;
    target.line = null;
  }
}
