package cc.zenrirex.app.ui.user.friend;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

/**
 * Binds the activity's view fields and click handlers by resource id. Every view is required, so
 * the layout must contain each id.
 */
public class FriendWeiboActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.user.friend.FriendWeiboActivity target;

  public FriendWeiboActivity_ViewBinding(cc.zenrirex.app.ui.user.friend.FriendWeiboActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.user.friend.FriendWeiboActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
    target.titleText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.img_none, "field 'mImgNone'");
    target.noneImage = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.rl_none, "field 'mRlNone'");
    target.noneLayout = (RelativeLayout) view;
    view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.listView = (CustomListView) view;
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'bindWeibo'");
    target.bindButton = (Button) view;
    // The debouncing listener ignores rapid repeat taps, so a double tap starts only one Weibo
    // login.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.bindWeibo();
        }
      });
    view = Utils.findRequiredView(source, R.id.rl_bind, "field 'rlBind'");
    target.bindLayout = (RelativeLayout) view;
    view = Utils.findRequiredView(source, R.id.img_bind, "field 'imgBind'");
    target.bindImage = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.txt_bind, "field 'txtBind'");
    target.bindText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.prg, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    // The back button gets a click handler but no field.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Clears the view fields so the activity holds no views after reset. Listeners already set on
   * the views are left in place.
   */
  public static void reset(cc.zenrirex.app.ui.user.friend.FriendWeiboActivity target) {
    target.titleText = null;
    target.noneImage = null;
    target.noneLayout = null;
    target.listView = null;
    target.bindButton = null;
    target.bindLayout = null;
    target.bindImage = null;
    target.bindText = null;
    target.progressBar = null;
  }
}
