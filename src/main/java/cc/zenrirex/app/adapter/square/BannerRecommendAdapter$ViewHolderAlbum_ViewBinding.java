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
import cc.zenrirex.app.views.DynamicRelativeLayout;

/**
 * Called through ButterKnife.bind for a ViewHolderAlbum. Each id must exist in the album layout;
 * the quoted text appears only in the failure message.
 */
public class BannerRecommendAdapter$ViewHolderAlbum_ViewBinding implements Unbinder {
  private BannerRecommendAdapter.ViewHolderAlbum target;

  public BannerRecommendAdapter$ViewHolderAlbum_ViewBinding(BannerRecommendAdapter.ViewHolderAlbum target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final BannerRecommendAdapter.ViewHolderAlbum target, View source) {
    target.avatar = (VertifyImageView)Utils.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.username = (TextView)Utils.findRequiredView(source, R.id.user_name, "field 'username'");
    target.content = (TextView)Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.container = (LinearLayout)Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.topRel = (DynamicRelativeLayout)Utils.findRequiredView(source, R.id.top_rel, "field 'top_rel'");
    // The cover comes from R.id.image_top. The message says 'image' but refers to topImage.
    target.topImage = (ImageView)Utils.findRequiredView(source, R.id.image_top, "field 'image'");
    target.image1 = (DynamicImageView)Utils.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image2 = (DynamicImageView)Utils.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image3 = (DynamicImageView)Utils.findRequiredView(source, R.id.image3, "field 'image3'");
    target.image4 = (DynamicImageView)Utils.findRequiredView(source, R.id.image4, "field 'image4'");
    target.title = (TextView)Utils.findRequiredView(source, R.id.title, "field 'title'");
    target.subtitle = (TextView)Utils.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    // doubleClick is bound but not otherwise used by the adapter's album binding.
    target.doubleClick = (DoubleClickRelativeLayout)Utils.findRequiredView(source, R.id.doubleClick, "field 'doubleClick'");
  }

  /**
   * Clears every field so that the holder no longer refers to the views.
   */
  public static void reset(BannerRecommendAdapter.ViewHolderAlbum target) {
    target.avatar = null;
    target.username = null;
    target.content = null;
    target.container = null;
    target.topRel = null;
    target.topImage = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.title = null;
    target.subtitle = null;
    target.doubleClick = null;
  }
}
