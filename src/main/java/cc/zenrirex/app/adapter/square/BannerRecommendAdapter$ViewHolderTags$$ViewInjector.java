package cc.zenrirex.app.adapter.square;

import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;

/**
 * Called through ButterKnife.inject for a ViewHolderTags; only the text and image are bound.
 */
public class BannerRecommendAdapter$ViewHolderTags$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BannerRecommendAdapter.ViewHolderTags target, Object source) {
    target.contentText = (TextView)finder.findRequiredView(source, R.id.content, "field 'content'");
    target.image = (DynamicImageView)finder.findRequiredView(source, R.id.image, "field 'image'");
  }

  public static void reset(BannerRecommendAdapter.ViewHolderTags target) {
    target.contentText = null;
    target.image = null;
  }
}
