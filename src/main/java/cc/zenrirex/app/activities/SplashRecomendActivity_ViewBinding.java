/*
 * Binds the splash activity's skip label, image and video player to their views by id and clears
 * them on unbind. A second unbind throws IllegalStateException because target is already null by
 * then.
 */
package cc.zenrirex.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class SplashRecomendActivity_ViewBinding implements Unbinder {
  public SplashRecomendActivity target;

  public SplashRecomendActivity_ViewBinding(SplashRecomendActivity target, View source) {
    this.target = target;

    // Each required lookup fails during construction if the layout lacks the id or holds another
    // view type, so all three fields are non-null once this returns.
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoPlayer'", JCVideoPlayerSimple.class);
  }

  @Override
  public void unbind() {
    SplashRecomendActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.skip = null;
    target.image = null;
    target.videoPlayer = null;
  }
}
