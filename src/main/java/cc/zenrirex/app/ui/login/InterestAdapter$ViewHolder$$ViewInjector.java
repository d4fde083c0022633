package cc.zenrirex.app.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cc.zenrirex.app.ui.view.CircleImageView;

public class InterestAdapter$ViewHolder$$ViewInjector {
  /**
   * Every field is required: findRequiredView fails if an id is missing from the view, and the
   * quoted field name appears in that error.
   */
  public static void inject(Finder finder, final InterestAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624093, "field 'mImgAvatar'");
    target.avatar = (CircleImageView) view;
    view = finder.findRequiredView(source, 2131624434, "field 'mTxtUserName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, 2131624530, "field 'mTxtReasion'");
    target.reason = (TextView) view;
    view = finder.findRequiredView(source, 2131624118, "field 'mImgSelect'");
    target.select = (ImageView) view;
    view = finder.findRequiredView(source, 2131624529, "field 'mRyItem'");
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
