package cc.zenrirex.app.ui.home.header;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.FixGridLayout;

import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * Binds holder fields from an inflated row. Every id listed here must exist in the row layout.
 */
public class ActivityListAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private ActivityListAdapter$ViewHolder target;

  public ActivityListAdapter$ViewHolder_ViewBinding(ActivityListAdapter$ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * findRequiredView throws, naming the quoted field, when an id is missing. A layout change
     * therefore fails while binding rather than as a later null.
     */
    public static void inject(ActivityListAdapter$ViewHolder viewholder, View source)
    {
        // Each cast must match the view's type in the layout, or binding throws
        // ClassCastException.
        viewholder.llBg = (LinearLayout)Utils.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'");
        viewholder.imgContent = (DynamicHeightImageView)Utils.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
        viewholder.imgNice = (ImageView)Utils.findRequiredView(source, R.id.img_nice, "field 'mImgNice'");
        viewholder.imgUserAvatar = (CircleImageView)Utils.findRequiredView(source, R.id.img_user_avatar, "field 'mImgUserAvatar'");
        viewholder.txtUserName = (EmojiconTextView)Utils.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
        viewholder.txtTime = (TextView)Utils.findRequiredView(source, R.id.txt_time, "field 'mTxtTime'");
        viewholder.imgFollow = (ImageView)Utils.findRequiredView(source, R.id.img_follow, "field 'mImgFollow'");
        viewholder.imgLocationTemp = (ImageView)Utils.findRequiredView(source, R.id.img_location_temp, "field 'mImgLocationTemp'");
        viewholder.txtAddress = (TextView)Utils.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'");
        viewholder.txtTalk = (TextView)Utils.findRequiredView(source, R.id.txt_talk, "field 'mTxtTalk'");
        viewholder.rlAddress = (RelativeLayout)Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress'");
        viewholder.txtContents = (EmojiconTextView)Utils.findRequiredView(source, R.id.txt_contents, "field 'mTxtContents'");
        viewholder.labelList = (FixGridLayout)Utils.findRequiredView(source, R.id.label_list, "field 'mLabelList'");
        viewholder.llTagsList = (LinearLayout)Utils.findRequiredView(source, R.id.ll_tags_list, "field 'mLlTagsList'");
        viewholder.imgLike = (ImageView)Utils.findRequiredView(source, R.id.img_like, "field 'mImgLike'");
        viewholder.txtLikeCount = (TextView)Utils.findRequiredView(source, R.id.txt_like_count, "field 'mTxtLikeCount'");
        viewholder.rlLike = (RelativeLayout)Utils.findRequiredView(source, R.id.rl_like, "field 'mRlLike'");
        viewholder.txtCommentCount = (TextView)Utils.findRequiredView(source, R.id.txt_comment_count, "field 'mTxtCommentCount'");
        viewholder.rlComment = (RelativeLayout)Utils.findRequiredView(source, R.id.rl_comment, "field 'mRlComment'");
        viewholder.rlShare = (RelativeLayout)Utils.findRequiredView(source, R.id.rl_share, "field 'mRlShare'");
        viewholder.rlAcAddress = (RelativeLayout)Utils.findRequiredView(source, R.id.rl_ac_address, "field 'rlAcAddress'");
        viewholder.txtAcAddress = (TextView)Utils.findRequiredView(source, R.id.txt_ac_address, "field 'txtAcAddress'");
    }

    /**
     * Nulls every field so the holder stops referencing its views. Any field added to inject needs
     * a matching line here.
     */
    public static void reset(ActivityListAdapter$ViewHolder viewholder)
    {
        viewholder.llBg = null;
        viewholder.imgContent = null;
        viewholder.imgNice = null;
        viewholder.imgUserAvatar = null;
        viewholder.txtUserName = null;
        viewholder.txtTime = null;
        viewholder.imgFollow = null;
        viewholder.imgLocationTemp = null;
        viewholder.txtAddress = null;
        viewholder.txtTalk = null;
        viewholder.rlAddress = null;
        viewholder.txtContents = null;
        viewholder.labelList = null;
        viewholder.llTagsList = null;
        viewholder.imgLike = null;
        viewholder.txtLikeCount = null;
        viewholder.rlLike = null;
        viewholder.txtCommentCount = null;
        viewholder.rlComment = null;
        viewholder.rlShare = null;
        viewholder.rlAcAddress = null;
        viewholder.txtAcAddress = null;
    }
}
