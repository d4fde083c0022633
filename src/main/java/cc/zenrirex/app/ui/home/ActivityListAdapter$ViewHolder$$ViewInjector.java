package cc.zenrirex.app.ui.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.ui.view.FixGridLayout;

import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * Binds each ActivityListAdapter.ViewHolder field to its view in the row layout, looked up by
 * resource id.
 */
public class ActivityListAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws if the id is absent from source, and the quoted name appears only in
   * that error message. Each cast throws ClassCastException if the view under that id has a
   * different type.
   */
  public static void inject(ButterKnife.Finder finder, ActivityListAdapter.ViewHolder target, Object source) {
    target.llBg = (LinearLayout) finder.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'");
    target.imgContent = (DynamicHeightImageView) finder.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
    target.imgNice = (ImageView) finder.findRequiredView(source, R.id.img_nice, "field 'mImgNice'");
    target.imgUserAvatar = (CircleImageView) finder.findRequiredView(source, R.id.img_user_avatar, "field 'mImgUserAvatar'");
    target.txtUserName = (EmojiconTextView) finder.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
    target.txtTime = (TextView) finder.findRequiredView(source, R.id.txt_time, "field 'mTxtTime'");
    target.imgFollow = (ImageView) finder.findRequiredView(source, R.id.img_follow, "field 'mImgFollow'");
    target.imgLocationTemp = (ImageView) finder.findRequiredView(source, R.id.img_location_temp, "field 'mImgLocationTemp'");
    target.txtAddress = (TextView) finder.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'");
    target.txtTalk = (TextView) finder.findRequiredView(source, R.id.txt_talk, "field 'mTxtTalk'");
    target.rlAddress = (RelativeLayout) finder.findRequiredView(source, R.id.rl_address, "field 'mRlAddress'");
    target.txtContents = (EmojiconTextView) finder.findRequiredView(source, R.id.txt_contents, "field 'mTxtContents'");
    target.labelList = (FixGridLayout) finder.findRequiredView(source, R.id.label_list, "field 'mLabelList'");
    target.llTagsList = (LinearLayout) finder.findRequiredView(source, R.id.ll_tags_list, "field 'mLlTagsList'");
    target.imgLike = (ImageView) finder.findRequiredView(source, R.id.img_like, "field 'mImgLike'");
    target.txtLikeCount = (TextView) finder.findRequiredView(source, R.id.txt_like_count, "field 'mTxtLikeCount'");
    target.rlLike = (RelativeLayout) finder.findRequiredView(source, R.id.rl_like, "field 'mRlLike'");
    target.txtCommentCount = (TextView) finder.findRequiredView(source, R.id.txt_comment_count, "field 'mTxtCommentCount'");
    target.rlComment = (RelativeLayout) finder.findRequiredView(source, R.id.rl_comment, "field 'mRlComment'");
    target.rlShare = (RelativeLayout) finder.findRequiredView(source, R.id.rl_share, "field 'mRlShare'");
    target.rlAcAddress = (RelativeLayout) finder.findRequiredView(source, R.id.rl_ac_address, "field 'rlAcAddress'");
    target.txtAcAddress = (TextView) finder.findRequiredView(source, R.id.txt_ac_address, "field 'txtAcAddress'");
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
