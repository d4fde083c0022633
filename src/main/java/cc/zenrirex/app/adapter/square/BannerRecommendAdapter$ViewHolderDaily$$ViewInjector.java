package cc.zenrirex.app.adapter.square;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.DynamicImageView;

/**
 * Called through ButterKnife.inject for a ViewHolderDaily; all four ids must exist in the daily
 * layout.
 */
public class BannerRecommendAdapter$ViewHolderDaily$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BannerRecommendAdapter.ViewHolderDaily target, Object source) {
    target.avatar = (VertifyImageView)finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.username = (TextView)finder.findRequiredView(source, R.id.user_name, "field 'username'");
    target.image = (DynamicImageView)finder.findRequiredView(source, R.id.image, "field 'image'");
    target.container = (LinearLayout)finder.findRequiredView(source, R.id.container, "field 'container'");
  }

  public static void reset(BannerRecommendAdapter.ViewHolderDaily target) {
    target.avatar = null;
    target.username = null;
    target.image = null;
    target.container = null;
  }
}
