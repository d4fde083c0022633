package cc.zenrirex.app.adapter.square;

import android.view.View;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;

/**
 * Called through ButterKnife.bind for a ViewHolderSpread. This holder serves both type 3 and
 * type 7 rows, which share one layout.
 */
public class BannerRecommendAdapter$ViewHolderSpread_ViewBinding implements Unbinder {
  private BannerRecommendAdapter.ViewHolderSpread target;

  public BannerRecommendAdapter$ViewHolderSpread_ViewBinding(BannerRecommendAdapter.ViewHolderSpread target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final BannerRecommendAdapter.ViewHolderSpread target, View source) {
    target.contentText = (TextView)Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.image = (DynamicImageView)Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.container = (RelativeLayout)Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  public static void reset(BannerRecommendAdapter.ViewHolderSpread target) {
    target.contentText = null;
    target.image = null;
    target.container = null;
  }
}
