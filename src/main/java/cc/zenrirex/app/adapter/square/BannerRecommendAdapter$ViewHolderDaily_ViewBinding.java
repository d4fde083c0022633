package cc.zenrirex.app.adapter.square;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.DynamicImageView;

/**
 * Called through ButterKnife.bind for a ViewHolderDaily; all four ids must exist in the daily
 * layout.
 */
public class BannerRecommendAdapter$ViewHolderDaily_ViewBinding implements Unbinder {
  private BannerRecommendAdapter.ViewHolderDaily target;

  public BannerRecommendAdapter$ViewHolderDaily_ViewBinding(BannerRecommendAdapter.ViewHolderDaily target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final BannerRecommendAdapter.ViewHolderDaily target, View source) {
    target.avatar = (VertifyImageView)Utils.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.username = (TextView)Utils.findRequiredView(source, R.id.user_name, "field 'username'");
    target.image = (DynamicImageView)Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.container = (LinearLayout)Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  public static void reset(BannerRecommendAdapter.ViewHolderDaily target) {
    target.avatar = null;
    target.username = null;
    target.image = null;
    target.container = null;
  }
}
