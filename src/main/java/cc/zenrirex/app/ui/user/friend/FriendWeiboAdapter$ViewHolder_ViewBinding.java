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
 * Binds the six row views into the holder. Each id is required, so a row layout missing one fails
 * at binding.
 */
public class FriendWeiboAdapter$ViewHolder_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.user.friend.FriendWeiboAdapter.ViewHolder target;

  public FriendWeiboAdapter$ViewHolder_ViewBinding(cc.zenrirex.app.ui.user.friend.FriendWeiboAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.user.friend.FriendWeiboAdapter.ViewHolder target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.txt_type, "field 'mTxtType'");
    target.typeText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar'");
    target.avatar = (CircleImageView) view;
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
    target.titleText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.txt_sub_title, "field 'mTxtSubTitle'");
    target.subTitleText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.img_operation, "field 'mImgOperation'");
    target.operationImage = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.rl_bg, "field 'mRlBg'");
    target.bgLayout = (RelativeLayout) view;
  }

  /**
   * Clears the holder's view references.
   */
  public static void reset(cc.zenrirex.app.ui.user.friend.FriendWeiboAdapter.ViewHolder target) {
    target.typeText = null;
    target.avatar = null;
    target.titleText = null;
    target.subTitleText = null;
    target.operationImage = null;
    target.bgLayout = null;
  }
}
