package cc.zenrirex.app.adapter.square;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpAdView;

/**
 * Called through ButterKnife.inject for a ViewHolderAd. findRequiredView fails with the quoted
 * field text when an id is absent from the layout.
 */
public class BannerRecommendAdapter$ViewHolderAd$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BannerRecommendAdapter.ViewHolderAd target, Object source) {
    target.contentText = (TextView)finder.findRequiredView(source, R.id.content, "field 'content'");
    // The view under R.id.image must be an FpAdView in the ad layout, or this cast fails.
    target.adImage = (FpAdView)finder.findRequiredView(source, R.id.image, "field 'image'");
    target.container = (RelativeLayout)finder.findRequiredView(source, R.id.container, "field 'container'");
  }

  public static void reset(BannerRecommendAdapter.ViewHolderAd target) {
    target.contentText = null;
    target.adImage = null;
    target.container = null;
  }
}
