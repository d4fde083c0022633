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
import cc.zenrirex.app.views.DynamicImageView;

/**
 * Called through ButterKnife.bind for a ViewHolderPost. Every id, including R.id.video for the
 * icon, must exist in the post list layout.
 */
public class BannerRecommendAdapter$ViewHolderPost_ViewBinding implements Unbinder {
  private BannerRecommendAdapter.ViewHolderPost target;

  public BannerRecommendAdapter$ViewHolderPost_ViewBinding(BannerRecommendAdapter.ViewHolderPost target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final BannerRecommendAdapter.ViewHolderPost target, View source) {
    target.avatar = (VertifyImageView)Utils.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.username = (TextView)Utils.findRequiredView(source, R.id.user_name, "field 'username'");
    target.content = (TextView)Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.image = (DynamicImageView)Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.container = (LinearLayout)Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.doubleClick = (DoubleClickRelativeLayout)Utils.findRequiredView(source, R.id.doubleClick, "field 'doubleClick'");
    target.videoIcon = (ImageView)Utils.findRequiredView(source, R.id.video, "field 'video'");
  }

  /**
   * Clears every field so that the holder no longer refers to the views.
   */
  public static void reset(BannerRecommendAdapter.ViewHolderPost target) {
    target.avatar = null;
    target.username = null;
    target.content = null;
    target.image = null;
    target.container = null;
    target.doubleClick = null;
    target.videoIcon = null;
  }
}
