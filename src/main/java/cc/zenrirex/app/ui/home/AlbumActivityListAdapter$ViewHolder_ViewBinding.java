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
 * Binds each ViewHolder field to its view in the inflated card. findRequiredView fails when an id
 * is missing from the layout, so every id here must exist there. The quoted names only appear in
 * that failure message.
 */
public class AlbumActivityListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumActivityListAdapter.ViewHolder target;

  public AlbumActivityListAdapter$ViewHolder_ViewBinding(AlbumActivityListAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Each cast must match the view's type in the layout, or the bind throws ClassCastException.
     */
    public static void inject(final AlbumActivityListAdapter.ViewHolder target, View source) {
        target.llBg = (LinearLayout) Utils.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'");
        target.imgContent = (DynamicHeightImageView) Utils.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
        target.imgNice = (ImageView) Utils.findRequiredView(source, R.id.img_nice, "field 'mImgNice'");
        target.avatar = (CircleImageView) Utils.findRequiredView(source, R.id.img_user_avatar, "field 'mImgUserAvatar'");
        target.userName = (EmojiconTextView) Utils.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
        target.timeText = (TextView) Utils.findRequiredView(source, R.id.txt_time, "field 'mTxtTime'");
        target.followImage = (ImageView) Utils.findRequiredView(source, R.id.img_follow, "field 'mImgFollow'");
        target.locationTempImage = (ImageView) Utils.findRequiredView(source, R.id.img_location_temp, "field 'mImgLocationTemp'");
        target.addressText = (TextView) Utils.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'");
        target.talkText = (TextView) Utils.findRequiredView(source, R.id.txt_talk, "field 'mTxtTalk'");
        target.addressLayout = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress'");
        target.contentsText = (EmojiconTextView) Utils.findRequiredView(source, R.id.txt_contents, "field 'mTxtContents'");
        target.labelList = (FixGridLayout) Utils.findRequiredView(source, R.id.label_list, "field 'mLabelList'");
        target.tagsList = (LinearLayout) Utils.findRequiredView(source, R.id.ll_tags_list, "field 'mLlTagsList'");
        target.likeImage = (ImageView) Utils.findRequiredView(source, R.id.img_like, "field 'mImgLike'");
        target.likeCountText = (TextView) Utils.findRequiredView(source, R.id.txt_like_count, "field 'mTxtLikeCount'");
        target.likeLayout = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_like, "field 'mRlLike'");
        target.commentCountText = (TextView) Utils.findRequiredView(source, R.id.txt_comment_count, "field 'mTxtCommentCount'");
        target.commentLayout = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_comment, "field 'mRlComment'");
        target.albumNameText = (TextView) Utils.findRequiredView(source, R.id.album_name, "field 'album_name'");
        target.pictureCountText = (TextView) Utils.findRequiredView(source, R.id.picture_count, "field 'picture_count'");
        target.time2Text = (TextView) Utils.findRequiredView(source, R.id.txt_time2, "field 'txtTime2'");
    }

    /**
     * Clears every view reference the holder keeps. It mirrors inject field by field, so a field
     * added to one needs adding to the other.
     */
    public static void reset(AlbumActivityListAdapter.ViewHolder target) {
        target.llBg = null;
        target.imgContent = null;
        target.imgNice = null;
        target.avatar = null;
        target.userName = null;
        target.timeText = null;
        target.followImage = null;
        target.locationTempImage = null;
        target.addressText = null;
        target.talkText = null;
        target.addressLayout = null;
        target.contentsText = null;
        target.labelList = null;
        target.tagsList = null;
        target.likeImage = null;
        target.likeCountText = null;
        target.likeLayout = null;
        target.commentCountText = null;
        target.commentLayout = null;
        target.albumNameText = null;
        target.pictureCountText = null;
        target.time2Text = null;
    }
}
