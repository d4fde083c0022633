package cc.zenrirex.app.adapter.square;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;

/**
 * Called through ButterKnife.bind for a ViewHolderFollow. The three status views are toggled as
 * a set, so each must exist in the follow layout.
 */
public class BannerRecommendAdapter$ViewHolderFollow_ViewBinding implements Unbinder {
  private BannerRecommendAdapter.ViewHolderFollow target;

  public BannerRecommendAdapter$ViewHolderFollow_ViewBinding(BannerRecommendAdapter.ViewHolderFollow target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final BannerRecommendAdapter.ViewHolderFollow target, View source) {
    target.avatar = (VertifyImageView)Utils.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.username = (TextView)Utils.findRequiredView(source, R.id.user_name, "field 'username'");
    target.userDes = (TextView)Utils.findRequiredView(source, R.id.user_des, "field 'userDes'");
    target.userCategory = (TextView)Utils.findRequiredView(source, R.id.user_category, "field 'userCategory'");
    // The quoted names 'follow', 'following' and 'followeach' differ from the field names; they
    // appear only in the failure message.
    target.notFollowStatus = (RelativeLayout)Utils.findRequiredView(source, R.id.follow_status_notfollow, "field 'follow'");
    target.followingStatus = (RelativeLayout)Utils.findRequiredView(source, R.id.follow_status_following, "field 'following'");
    target.eachOtherStatus = (RelativeLayout)Utils.findRequiredView(source, R.id.follow_status_eachother, "field 'followeach'");
    target.followContainer = (RelativeLayout)Utils.findRequiredView(source, R.id.follow_container, "field 'followContainer'");
    target.container = (LinearLayout)Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  public static void reset(BannerRecommendAdapter.ViewHolderFollow target) {
    target.avatar = null;
    target.username = null;
    target.userDes = null;
    target.userCategory = null;
    target.notFollowStatus = null;
    target.followingStatus = null;
    target.eachOtherStatus = null;
    target.followContainer = null;
    target.container = null;
  }
}
