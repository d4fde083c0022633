package cc.zenrirex.app.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

import com.etsy.android.grid.StaggeredGridView;

/**
 * Binds the views and click handlers of UserDetailsActivity. findRequiredView throws if an id is
 * missing from the layout.
 */
public class UserDetailsActivity_ViewBinding implements Unbinder {
  private UserDetailsActivity target;

  public UserDetailsActivity_ViewBinding(UserDetailsActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final UserDetailsActivity target, View source) {
    target.listView = (StaggeredGridView) Utils.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.txtUserName = (TextView) Utils.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.imgBlur = (ImageView) Utils.findRequiredView(source, R.id.img_blur, "field 'imgBlur'");
    target.imgBlurBlack = (ImageView) Utils.findRequiredView(source, R.id.img_blur_black, "field 'imgBlurBlack'");
    View view;
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'top'");
    target.rlTop = (RelativeLayout) view;
    // DebouncingOnClickListener lets a rapid double tap run the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceholderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'back'");
    target.mIbBack = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_more, "field 'mIbMore' and method 'more'");
    target.mIbMore = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserInfo();
      }
    });
  }

  /**
   * Clears only the view fields. Listeners set in inject stay on the views.
   */
  public static void reset(UserDetailsActivity target) {
    target.listView = null;
    target.txtUserName = null;
    target.imgBlur = null;
    target.imgBlurBlack = null;
    target.rlTop = null;
    target.mIbBack = null;
    target.mIbMore = null;
  }
}
