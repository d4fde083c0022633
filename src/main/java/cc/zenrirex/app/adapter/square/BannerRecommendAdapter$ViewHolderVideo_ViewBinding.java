package cc.zenrirex.app.adapter.square;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

/**
 * Called through ButterKnife.bind for a ViewHolderVideo. The player view must exist under
 * R.id.video_payer, spelled as it stands, in the video layout.
 */
public class BannerRecommendAdapter$ViewHolderVideo_ViewBinding implements Unbinder {
  private BannerRecommendAdapter.ViewHolderVideo target;

  public BannerRecommendAdapter$ViewHolderVideo_ViewBinding(BannerRecommendAdapter.ViewHolderVideo target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final BannerRecommendAdapter.ViewHolderVideo target, View source) {
    target.avatar = (VertifyImageView)Utils.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.username = (TextView)Utils.findRequiredView(source, R.id.user_name, "field 'username'");
    target.content = (TextView)Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.videoStart = (ImageView)Utils.findRequiredView(source, R.id.video_start, "field 'videoStart'");
    // The view under this id must be a JCVideoPlayerSimple, or this cast fails.
    target.videoPlayer = (JCVideoPlayerSimple)Utils.findRequiredView(source, R.id.video_payer, "field 'videoPlayer'");
    target.container = (LinearLayout)Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.doubleClick = (DoubleClickRelativeLayout)Utils.findRequiredView(source, R.id.doubleClick, "field 'doubleClick'");
  }

  public static void reset(BannerRecommendAdapter.ViewHolderVideo target) {
    target.avatar = null;
    target.username = null;
    target.content = null;
    target.videoStart = null;
    target.videoPlayer = null;
    target.container = null;
    target.doubleClick = null;
  }
}
