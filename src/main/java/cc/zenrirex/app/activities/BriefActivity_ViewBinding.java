/*
 * Fills BriefActivity's video player, skip label and thumbnail fields from the views with matching
 * ids under the source view, and clears them again on unbind. Each lookup throws an exception
 * naming the field if its view is missing or has another type.
 */
package cc.zenrirex.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.video.ExoSimpleVideoPlayer;

public class BriefActivity_ViewBinding implements Unbinder{

  public BriefActivity target;

  public BriefActivity_ViewBinding(BriefActivity target, View source) {
    this.target = target;

    target.exoVideo = Utils.findRequiredViewAsType(source, R.id.exo_video, "field 'exoVideo'", ExoSimpleVideoPlayer.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    BriefActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exoVideo = null;
    target.tvSkip = null;
    target.ivThumb = null;
  }
}
