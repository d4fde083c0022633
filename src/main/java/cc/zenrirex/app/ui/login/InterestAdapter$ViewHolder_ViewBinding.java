package cc.zenrirex.app.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.ui.view.CircleImageView;

public class InterestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InterestAdapter.ViewHolder target;

  public InterestAdapter$ViewHolder_ViewBinding(InterestAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Every field is required: findRequiredView fails if an id is missing from the view, and the
   * quoted field name appears in that error.
   */
  public static void inject(final InterestAdapter.ViewHolder target, View source) {
    View view;
    view = Utils.findRequiredView(source, 2131624093, "field 'mImgAvatar'");
    target.avatar = (CircleImageView) view;
    view = Utils.findRequiredView(source, 2131624434, "field 'mTxtUserName'");
    target.userName = (TextView) view;
    view = Utils.findRequiredView(source, 2131624530, "field 'mTxtReasion'");
    target.reason = (TextView) view;
    view = Utils.findRequiredView(source, 2131624118, "field 'mImgSelect'");
    target.select = (ImageView) view;
    view = Utils.findRequiredView(source, 2131624529, "field 'mRyItem'");
    target.item = (RelativeLayout) view;
  }

  /**
   * Clears all five view references held by the holder.
   */
  public static void reset(InterestAdapter.ViewHolder target) {
    target.avatar = null;
    target.userName = null;
    target.reason = null;
    target.select = null;
    target.item = null;
  }
}
