package cc.zenrirex.app.ui.home;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.ui.view.FixGridLayout;

import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * Binds each ActivityListAdapter.ViewHolder field to its view in the row layout, looked up by
 * resource id.
 */
public class ActivityListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityListAdapter.ViewHolder target;

  public ActivityListAdapter$ViewHolder_ViewBinding(ActivityListAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * findRequiredView throws if the id is absent from source, and the quoted name appears only in
   * that error message. Each cast throws ClassCastException if the view under that id has a
   * different type.
   */
  public static void inject(ActivityListAdapter.ViewHolder target, View source) {
    target.llBg = (LinearLayout) Utils.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'");
    target.imgContent = (DynamicHeightImageView) Utils.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
    target.imgNice = (ImageView) Utils.findRequiredView(source, R.id.img_nice, "field 'mImgNice'");
    target.imgUserAvatar = (CircleImageView) Utils.findRequiredView(source, R.id.img_user_avatar, "field 'mImgUserAvatar'");
    target.txtUserName = (EmojiconTextView) Utils.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
    target.txtTime = (TextView) Utils.findRequiredView(source, R.id.txt_time, "field 'mTxtTime'");
    target.imgFollow = (ImageView) Utils.findRequiredView(source, R.id.img_follow, "field 'mImgFollow'");
    target.imgLocationTemp = (ImageView) Utils.findRequiredView(source, R.id.img_location_temp, "field 'mImgLocationTemp'");
    target.txtAddress = (TextView) Utils.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'");
    target.txtTalk = (TextView) Utils.findRequiredView(source, R.id.txt_talk, "field 'mTxtTalk'");
    target.rlAddress = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress'");
    target.txtContents = (EmojiconTextView) Utils.findRequiredView(source, R.id.txt_contents, "field 'mTxtContents'");
    target.labelList = (FixGridLayout) Utils.findRequiredView(source, R.id.label_list, "field 'mLabelList'");
    target.llTagsList = (LinearLayout) Utils.findRequiredView(source, R.id.ll_tags_list, "field 'mLlTagsList'");
    target.imgLike = (ImageView) Utils.findRequiredView(source, R.id.img_like, "field 'mImgLike'");
    target.txtLikeCount = (TextView) Utils.findRequiredView(source, R.id.txt_like_count, "field 'mTxtLikeCount'");
    target.rlLike = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_like, "field 'mRlLike'");
    target.txtCommentCount = (TextView) Utils.findRequiredView(source, R.id.txt_comment_count, "field 'mTxtCommentCount'");
    target.rlComment = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_comment, "field 'mRlComment'");
    target.rlShare = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_share, "field 'mRlShare'");
    target.rlAcAddress = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_ac_address, "field 'rlAcAddress'");
    target.txtAcAddress = (TextView) Utils.findRequiredView(source, R.id.txt_ac_address, "field 'txtAcAddress'");
  }

  /**
   * Nulls every view reference so the holder no longer keeps the row's views reachable. The holder
   * must be injected again before its fields are used.
   */
  public static void reset(ActivityListAdapter.ViewHolder target) {
    target.llBg = null;
    target.imgContent = null;
    target.imgNice = null;
    target.imgUserAvatar = null;
    target.txtUserName = null;
    target.txtTime = null;
    target.imgFollow = null;
    target.imgLocationTemp = null;
    target.txtAddress = null;
    target.txtTalk = null;
    target.rlAddress = null;
    target.txtContents = null;
    target.labelList = null;
    target.llTagsList = null;
    target.imgLike = null;
    target.txtLikeCount = null;
    target.rlLike = null;
    target.txtCommentCount = null;
    target.rlComment = null;
    target.rlShare = null;
    target.rlAcAddress = null;
    target.txtAcAddress = null;
  }
}
