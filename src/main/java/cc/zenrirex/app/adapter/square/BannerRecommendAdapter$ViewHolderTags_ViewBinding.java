package cc.zenrirex.app.adapter.square;

import android.view.View;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;

/**
 * Called through ButterKnife.bind for a ViewHolderTags; only the text and image are bound.
 */
public class BannerRecommendAdapter$ViewHolderTags_ViewBinding implements Unbinder {
  private BannerRecommendAdapter.ViewHolderTags target;

  public BannerRecommendAdapter$ViewHolderTags_ViewBinding(BannerRecommendAdapter.ViewHolderTags target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final BannerRecommendAdapter.ViewHolderTags target, View source) {
    target.contentText = (TextView)Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.image = (DynamicImageView)Utils.findRequiredView(source, R.id.image, "field 'image'");
  }

  public static void reset(BannerRecommendAdapter.ViewHolderTags target) {
    target.contentText = null;
    target.image = null;
  }
}
