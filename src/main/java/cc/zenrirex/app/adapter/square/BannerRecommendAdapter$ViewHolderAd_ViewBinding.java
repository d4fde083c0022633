package cc.zenrirex.app.adapter.square;

import android.view.View;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpAdView;

/**
 * Called through ButterKnife.bind for a ViewHolderAd. findRequiredView fails with the quoted
 * field text when an id is absent from the layout.
 */
public class BannerRecommendAdapter$ViewHolderAd_ViewBinding implements Unbinder {
  private BannerRecommendAdapter.ViewHolderAd target;

  public BannerRecommendAdapter$ViewHolderAd_ViewBinding(BannerRecommendAdapter.ViewHolderAd target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final BannerRecommendAdapter.ViewHolderAd target, View source) {
    target.contentText = (TextView)Utils.findRequiredView(source, R.id.content, "field 'content'");
    // The view under R.id.image must be an FpAdView in the ad layout, or this cast fails.
    target.adImage = (FpAdView)Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.container = (RelativeLayout)Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  public static void reset(BannerRecommendAdapter.ViewHolderAd target) {
    target.contentText = null;
    target.adImage = null;
    target.container = null;
  }
}
