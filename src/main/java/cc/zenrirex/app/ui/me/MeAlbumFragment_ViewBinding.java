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

public class MeAlbumFragment_ViewBinding implements Unbinder {
  private MeAlbumFragment target;

  public MeAlbumFragment_ViewBinding(MeAlbumFragment target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Each findRequiredView call fails immediately if the layout lacks that id, so all of these
   * views must exist in the fragment layout.
   */
  public static void inject(final MeAlbumFragment target, View source) {
    target.listView = ((StaggeredGridView) Utils.findRequiredView(source, R.id.listView, "field 'listView'"));
    target.txtUserName = ((TextView) Utils.findRequiredView(source, R.id.txtUserName, "field 'txtUserName'"));
    target.imgBlur = ((ImageView) Utils.findRequiredView(source, R.id.imgBlur, "field 'imgBlur'"));
    target.imgBlurBlack = ((ImageView) Utils.findRequiredView(source, R.id.imgBlurBlack, "field 'imgBlurBlack'"));
    View view = Utils.findRequiredView(source, R.id.rlTop, "field 'rlTop' and method 'top'");
    target.rlTop = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.top();
        }
      });
    target.prgLoading = ((ProgressBar) Utils.findRequiredView(source, R.id.prgLoading, "field 'prgLoading'"));
    target.imgLoading = ((ImageView) Utils.findRequiredView(source, R.id.imgLoading, "field 'imgLoading'"));
    // imgSetting and imgAdd are bound only for their click handlers and are kept in no field.
    view = Utils.findRequiredView(source, R.id.imgSetting, "method 'toSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toSetting();
        }
      });
    view = Utils.findRequiredView(source, R.id.imgAdd, "method 'toAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toAdd();
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views until the views themselves
   * are released.
   */
  public static void reset(MeAlbumFragment target) {
    target.listView = null;
    target.txtUserName = null;
    target.imgBlur = null;
    target.imgBlurBlack = null;
    target.rlTop = null;
    target.prgLoading = null;
    target.imgLoading = null;
  }
}
