package cc.zenrirex.app.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

import com.etsy.android.grid.StaggeredGridView;

public class MeFragment_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.me.MeFragment target;

  public MeFragment_ViewBinding(cc.zenrirex.app.ui.me.MeFragment target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Each view is bound from source into the fragment. findRequiredView throws when an id is
   * missing, and its message names the field. The three clickable views use debouncing listeners,
   * so a quick second tap is dropped.
   */
  public static void inject(final cc.zenrirex.app.ui.me.MeFragment target, View source) {
    target.listView = (StaggeredGridView) Utils.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.txtUserName = (TextView) Utils.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.imgBlur = (ImageView) Utils.findRequiredView(source, R.id.img_blur, "field 'imgBlur'");
    target.imgBlurBlack = (ImageView) Utils.findRequiredView(source, R.id.img_blur_black, "field 'imgBlurBlack'");
    View view;
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'top'");
    target.rlTop = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          
          target.scrollToTop();
          
        }
      });
    target.prgLoading = (ProgressBar) Utils.findRequiredView(source, R.id.prg_use_cache, "field 'prgLoading'");
    target.imgLoading = (ImageView) Utils.findRequiredView(source, R.id.img_loading, "field 'imgLoading'");
    view = Utils.findRequiredView(source, R.id.ib_setting, "method 'toSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          
          target.openSettings();
          
        }
      });
    view = Utils.findRequiredView(source, R.id.ib_add, "method 'toAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          
          target.openFindFriend();
          
        }
      });
  }

  /**
   * Only the view fields are cleared, and the click listeners stay on the views. The fragment must
   * not use these fields until inject runs again.
   */
  public static void reset(cc.zenrirex.app.ui.me.MeFragment target) {
    target.listView = null;
    target.txtUserName = null;
    target.imgBlur = null;
    target.imgBlurBlack = null;
    target.rlTop = null;
    target.prgLoading = null;
    target.imgLoading = null;
  }
}
