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
    public static void inject(ActivityListAdapter$ViewHolder holder, View source)
    {
        // Each cast must match the view's type in the layout, or binding throws
        // ClassCastException.
        holder.llBg = (LinearLayout)Utils.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'");
        holder.imgContent = (DynamicHeightImageView)Utils.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
        holder.imgNice = (ImageView)Utils.findRequiredView(source, R.id.img_nice, "field 'mImgNice'");
        holder.imgUserAvatar = (CircleImageView)Utils.findRequiredView(source, R.id.img_user_avatar, "field 'mImgUserAvatar'");
        holder.txtUserName = (EmojiconTextView)Utils.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
        holder.txtTime = (TextView)Utils.findRequiredView(source, R.id.txt_time, "field 'mTxtTime'");
        holder.imgFollow = (ImageView)Utils.findRequiredView(source, R.id.img_follow, "field 'mImgFollow'");
        holder.imgLocationTemp = (ImageView)Utils.findRequiredView(source, R.id.img_location_temp, "field 'mImgLocationTemp'");
        holder.txtAddress = (TextView)Utils.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'");
        holder.txtTalk = (TextView)Utils.findRequiredView(source, R.id.txt_talk, "field 'mTxtTalk'");
        holder.rlAddress = (RelativeLayout)Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress'");
        holder.txtContents = (EmojiconTextView)Utils.findRequiredView(source, R.id.txt_contents, "field 'mTxtContents'");
        holder.labelList = (FixGridLayout)Utils.findRequiredView(source, R.id.label_list, "field 'mLabelList'");
        holder.llTagsList = (LinearLayout)Utils.findRequiredView(source, R.id.ll_tags_list, "field 'mLlTagsList'");
        holder.imgLike = (ImageView)Utils.findRequiredView(source, R.id.img_like, "field 'mImgLike'");
        holder.txtLikeCount = (TextView)Utils.findRequiredView(source, R.id.txt_like_count, "field 'mTxtLikeCount'");
        holder.rlLike = (RelativeLayout)Utils.findRequiredView(source, R.id.rl_like, "field 'mRlLike'");
        holder.txtCommentCount = (TextView)Utils.findRequiredView(source, R.id.txt_comment_count, "field 'mTxtCommentCount'");
        holder.rlComment = (RelativeLayout)Utils.findRequiredView(source, R.id.rl_comment, "field 'mRlComment'");
        holder.rlShare = (RelativeLayout)Utils.findRequiredView(source, R.id.rl_share, "field 'mRlShare'");
        holder.rlAcAddress = (RelativeLayout)Utils.findRequiredView(source, R.id.rl_ac_address, "field 'rlAcAddress'");
        holder.txtAcAddress = (TextView)Utils.findRequiredView(source, R.id.txt_ac_address, "field 'txtAcAddress'");
    }

    /**
     * Nulls every field so the holder stops referencing its views. Any field added to inject needs
     * a matching line here.
     */
    public static void reset(ActivityListAdapter$ViewHolder holder)
    {
        holder.llBg = null;
        holder.imgContent = null;
        holder.imgNice = null;
        holder.imgUserAvatar = null;
        holder.txtUserName = null;
        holder.txtTime = null;
        holder.imgFollow = null;
        holder.imgLocationTemp = null;
        holder.txtAddress = null;
        holder.txtTalk = null;
        holder.rlAddress = null;
        holder.txtContents = null;
        holder.labelList = null;
        holder.llTagsList = null;
        holder.imgLike = null;
        holder.txtLikeCount = null;
        holder.rlLike = null;
        holder.txtCommentCount = null;
        holder.rlComment = null;
        holder.rlShare = null;
        holder.rlAcAddress = null;
        holder.txtAcAddress = null;
    }
}
