package cc.zenrirex.app.ui.discover.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RoadDetailsActivity_ViewBinding implements Unbinder {
  private RoadDetailsActivity target;

  public RoadDetailsActivity_ViewBinding(RoadDetailsActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final RoadDetailsActivity target, View source) {
    View view;
    target.listView = (PullToRefreshListView) Utils.findRequiredView(source, R.id.refreshableView_listView, "field 'listView'");
    // This view is both an injected field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'mTxtCommentCount' and method 'onClick'");
    target.commentCountText = (TextView) view;
    // The debouncing listener ignores a second click that comes right after the first.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.blurImage = (ImageView) Utils.findRequiredView(source, R.id.img_blur, "field 'imgBlur'");
    target.topLayout = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.tv_noFootprintComment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the injected fields are cleared; the click listeners stay on their views.
   */
  public static void reset(RoadDetailsActivity target) {
    target.listView = null;
    target.commentCountText = null;
    target.blurImage = null;
    target.topLayout = null;
  }
}
