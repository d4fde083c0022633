package cc.zenrirex.app.ui.user;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;

/**
 * Binds the row's six views into the holder. All six ids must exist in the inflated row or inject
 * fails. The quoted field names are used only in error messages.
 */
public class UserFansFollowAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, UserFansFollowAdapter.ViewHolder holder, Object source) {
    holder.type = ((TextView)finder.findRequiredView(source, R.id.txt_type, "field 'mTxtType'"));
    holder.avatar = ((CircleImageView)finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar'"));
    holder.title = ((TextView)finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"));
    holder.subTitle = ((TextView)finder.findRequiredView(source, R.id.txt_sub_title, "field 'mTxtSubTitle'"));
    holder.operation = ((ImageView)finder.findRequiredView(source, R.id.img_operation, "field 'mImgOperation'"));
    holder.background = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_bg, "field 'mRlBg'"));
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
