package cc.zenrirex.app.ui.user;

import android.view.View;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;

/**
 * Binds the row's six views into the holder. All six ids must exist in the inflated row or inject
 * fails. The quoted field names are used only in error messages.
 */
public class UserFansFollowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserFansFollowAdapter.ViewHolder target;

  public UserFansFollowAdapter$ViewHolder_ViewBinding(UserFansFollowAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(UserFansFollowAdapter.ViewHolder holder, View source) {
    holder.type = ((TextView)Utils.findRequiredView(source, R.id.txt_type, "field 'mTxtType'"));
    holder.avatar = ((CircleImageView)Utils.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar'"));
    holder.title = ((TextView)Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"));
    holder.subTitle = ((TextView)Utils.findRequiredView(source, R.id.txt_sub_title, "field 'mTxtSubTitle'"));
    holder.operation = ((ImageView)Utils.findRequiredView(source, R.id.img_operation, "field 'mImgOperation'"));
    holder.background = ((RelativeLayout)Utils.findRequiredView(source, R.id.rl_bg, "field 'mRlBg'"));
  }

  /**
   * Clears every holder field so the holder releases the row's views.
   */
  public static void reset(UserFansFollowAdapter.ViewHolder holder) {
    holder.type = null;
    holder.avatar = null;
    holder.title = null;
    holder.subTitle = null;
    holder.operation = null;
    holder.background = null;
  }
}
