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
 * Binds each holder field to its view in the card layout. The ids used here and the field types
 * must stay in step with home_user_official_card.
 */
public class HomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeListAdapter.ViewHolder target;

  public HomeListAdapter$ViewHolder_ViewBinding(HomeListAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final HomeListAdapter.ViewHolder target, View source) {
    View view;
    // findRequiredView fails at once if the id is missing from the inflated card, so a layout
    // change that drops a view shows up on the first bind. The quoted name is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'");
    // The cast must match the view's class in the layout, or binding fails with a
    // ClassCastException.
    target.llBg = (LinearLayout) view;
    view = Utils.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
    target.imgContent = (DynamicHeightImageView) view;
    view = Utils.findRequiredView(source, R.id.img_nice, "field 'mImgNice'");
    target.imgNice = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.img_user_avatar, "field 'mImgUserAvatar'");
    target.imgUserAvatar = (CircleImageView) view;
    view = Utils.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
    target.txtUserName = (EmojiconTextView) view;
    view = Utils.findRequiredView(source, R.id.txt_time, "field 'mTxtTime'");
    target.txtTime = (TextView) view;
    view = Utils.findRequiredView(source, R.id.img_follow, "field 'mImgFollow'");
    target.imgFollow = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.img_location_temp, "field 'mImgLocationTemp'");
    target.imgLocationTemp = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'");
    target.txtAddress = (TextView) view;
    view = Utils.findRequiredView(source, R.id.txt_talk, "field 'mTxtTalk'");
    target.txtTalk = (TextView) view;
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress'");
    target.rlAddress = (RelativeLayout) view;
    view = Utils.findRequiredView(source, R.id.txt_contents, "field 'mTxtContents'");
    target.txtContents = (EmojiconTextView) view;
    view = Utils.findRequiredView(source, R.id.label_list, "field 'mLabelList'");
    target.labelList = (FixGridLayout) view;
    view = Utils.findRequiredView(source, R.id.ll_tags_list, "field 'mLlTagsList'");
    target.llTagsList = (LinearLayout) view;
    view = Utils.findRequiredView(source, R.id.img_like, "field 'mImgLike'");
    target.imgLike = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.txt_like_count, "field 'mTxtLikeCount'");
    target.txtLikeCount = (TextView) view;
    view = Utils.findRequiredView(source, R.id.rl_like, "field 'mRlLike'");
    target.rlLike = (RelativeLayout) view;
    view = Utils.findRequiredView(source, R.id.txt_comment_count, "field 'mTxtCommentCount'");
    target.txtCommentCount = (TextView) view;
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'mRlComment'");
    target.rlComment = (RelativeLayout) view;
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'mRlShare'");
    target.rlShare = (RelativeLayout) view;
    view = Utils.findRequiredView(source, R.id.rl_ac_address, "field 'rlAcAddress'");
    target.rlAcAddress = (RelativeLayout) view;
    view = Utils.findRequiredView(source, R.id.txt_ac_address, "field 'txtAcAddress'");
    target.txtAcAddress = (TextView) view;
    view = Utils.findRequiredView(source, R.id.ll_temps, "field 'lLTemps'");
    target.llTemps = (LinearLayout) view;
  }

  /**
   * Clears every field set by inject, so the holder no longer keeps the card's views. Each field
   * added to inject needs a matching line here.
   */
  public static void reset(HomeListAdapter.ViewHolder target) {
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
    target.llTemps = null;
  }
}
