package cc.zenrirex.app.ui.user.friend;

import android.view.View;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;

/**
 * Binds the adapter_user_friend row views onto the holder by id.
 */
public class FriendConstactAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private FriendConstactAdapter.ViewHolder target;

  public FriendConstactAdapter$ViewHolder_ViewBinding(FriendConstactAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * findRequiredView fails when an id is missing, so the row layout must hold all six views.
   */
  public static void inject(FriendConstactAdapter.ViewHolder viewHolder, View source)
  {
    viewHolder.typeText = ((TextView)Utils.findRequiredView(source, R.id.txt_type, "field 'mTxtType'"));
    viewHolder.avatarImage = ((CircleImageView)Utils.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar'"));
    viewHolder.titleText = ((TextView)Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"));
    viewHolder.subTitleText = ((TextView)Utils.findRequiredView(source, R.id.txt_sub_title, "field 'mTxtSubTitle'"));
    viewHolder.operationImage = ((ImageView)Utils.findRequiredView(source, R.id.img_operation, "field 'mImgOperation'"));
    viewHolder.background = ((RelativeLayout)Utils.findRequiredView(source, R.id.rl_bg, "field 'mRlBg'"));
  }

  /**
   * Drops every view reference so the holder no longer keeps the row views.
   */
  public static void reset(FriendConstactAdapter.ViewHolder viewHolder)
  {
    viewHolder.typeText = null;
    viewHolder.avatarImage = null;
    viewHolder.titleText = null;
    viewHolder.subTitleText = null;
    viewHolder.operationImage = null;
    viewHolder.background = null;
  }
}
