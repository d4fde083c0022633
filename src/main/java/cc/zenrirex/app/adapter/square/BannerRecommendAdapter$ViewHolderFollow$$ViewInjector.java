package cc.zenrirex.app.adapter.square;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;

/**
 * Called through ButterKnife.inject for a ViewHolderFollow. The three status views are toggled as
 * a set, so each must exist in the follow layout.
 */
public class BannerRecommendAdapter$ViewHolderFollow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BannerRecommendAdapter.ViewHolderFollow target, Object source) {
    target.avatar = (VertifyImageView)finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.username = (TextView)finder.findRequiredView(source, R.id.user_name, "field 'username'");
    target.userDes = (TextView)finder.findRequiredView(source, R.id.user_des, "field 'userDes'");
    target.userCategory = (TextView)finder.findRequiredView(source, R.id.user_category, "field 'userCategory'");
    // The quoted names 'follow', 'following' and 'followeach' differ from the field names; they
    // appear only in the failure message.
    target.notFollowStatus = (RelativeLayout)finder.findRequiredView(source, R.id.follow_status_notfollow, "field 'follow'");
    target.followingStatus = (RelativeLayout)finder.findRequiredView(source, R.id.follow_status_following, "field 'following'");
    target.eachOtherStatus = (RelativeLayout)finder.findRequiredView(source, R.id.follow_status_eachother, "field 'followeach'");
    target.followContainer = (RelativeLayout)finder.findRequiredView(source, R.id.follow_container, "field 'followContainer'");
    target.container = (LinearLayout)finder.findRequiredView(source, R.id.container, "field 'container'");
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
