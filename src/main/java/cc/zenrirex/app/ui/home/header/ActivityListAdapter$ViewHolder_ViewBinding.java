package cc.zenrirex.app.ui.home.header;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.FixGridLayout;

import com.etsy.android.grid.util.DynamicHeightImageView;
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
    public static void inject(ActivityListAdapter$ViewHolder viewholder, View obj)
    {
        // Each cast must match the view's type in the layout, or binding throws
        // ClassCastException.
        viewholder.llBg = (LinearLayout)Utils.findRequiredView(obj, 2131231336, "field 'mLlBg'");
        viewholder.imgContent = (DynamicHeightImageView)Utils.findRequiredView(obj, 2131230923, "field 'mImgContent'");
        viewholder.imgNice = (ImageView)Utils.findRequiredView(obj, 2131231338, "field 'mImgNice'");
        viewholder.imgUserAvatar = (CircleImageView)Utils.findRequiredView(obj, 2131231339, "field 'mImgUserAvatar'");
        viewholder.txtUserName = (EmojiconTextView)Utils.findRequiredView(obj, 2131231082, "field 'mTxtUserName'");
        viewholder.txtTime = (TextView)Utils.findRequiredView(obj, 2131230836, "field 'mTxtTime'");
        viewholder.imgFollow = (ImageView)Utils.findRequiredView(obj, 2131231332, "field 'mImgFollow'");
        viewholder.imgLocationTemp = (ImageView)Utils.findRequiredView(obj, 2131231343, "field 'mImgLocationTemp'");
        viewholder.txtAddress = (TextView)Utils.findRequiredView(obj, 2131230997, "field 'mTxtAddress'");
        viewholder.txtTalk = (TextView)Utils.findRequiredView(obj, 2131231344, "field 'mTxtTalk'");
        viewholder.rlAddress = (RelativeLayout)Utils.findRequiredView(obj, 2131231127, "field 'mRlAddress'");
        viewholder.txtContents = (EmojiconTextView)Utils.findRequiredView(obj, 2131230824, "field 'mTxtContents'");
        viewholder.labelList = (FixGridLayout)Utils.findRequiredView(obj, 2131230826, "field 'mLabelList'");
        viewholder.llTagsList = (LinearLayout)Utils.findRequiredView(obj, 2131230825, "field 'mLlTagsList'");
        viewholder.imgLike = (ImageView)Utils.findRequiredView(obj, 2131231068, "field 'mImgLike'");
        viewholder.txtLikeCount = (TextView)Utils.findRequiredView(obj, 2131231069, "field 'mTxtLikeCount'");
        viewholder.rlLike = (RelativeLayout)Utils.findRequiredView(obj, 2131231188, "field 'mRlLike'");
        viewholder.txtCommentCount = (TextView)Utils.findRequiredView(obj, 2131231071, "field 'mTxtCommentCount'");
        viewholder.rlComment = (RelativeLayout)Utils.findRequiredView(obj, 2131230987, "field 'mRlComment'");
        viewholder.rlShare = (RelativeLayout)Utils.findRequiredView(obj, 2131231345, "field 'mRlShare'");
        viewholder.rlAcAddress = (RelativeLayout)Utils.findRequiredView(obj, 2131231340, "field 'rlAcAddress'");
        viewholder.txtAcAddress = (TextView)Utils.findRequiredView(obj, 2131231342, "field 'txtAcAddress'");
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
