package cc.zenrirex.app.adapter.square;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;

/**
 * Called through ButterKnife.inject for a ViewHolderSpread. This holder serves both type 3 and
 * type 7 rows, which share one layout.
 */
public class BannerRecommendAdapter$ViewHolderSpread$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BannerRecommendAdapter.ViewHolderSpread target, Object source) {
    target.contentText = (TextView)finder.findRequiredView(source, R.id.content, "field 'content'");
    target.image = (DynamicImageView)finder.findRequiredView(source, R.id.image, "field 'image'");
    target.container = (RelativeLayout)finder.findRequiredView(source, R.id.container, "field 'container'");
  }

  public static void reset(BannerRecommendAdapter.ViewHolderSpread target) {
    target.contentText = null;
    target.image = null;
    target.container = null;
  }
}
