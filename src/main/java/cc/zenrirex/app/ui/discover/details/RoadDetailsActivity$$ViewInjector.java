package cc.zenrirex.app.ui.discover.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RoadDetailsActivity$$ViewInjector {
  public static void inject(Finder finder, final RoadDetailsActivity target, Object source) {
    View view;
    target.listView = (PullToRefreshListView) finder.findRequiredView(source, R.id.refreshableView_listView, "field 'listView'");
    // This view is both an injected field and a click source.
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTxtCommentCount' and method 'onClick'");
    target.commentCountText = (TextView) view;
    // The debouncing listener ignores a second click that comes right after the first.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.blurImage = (ImageView) finder.findRequiredView(source, R.id.img_blur, "field 'imgBlur'");
    target.topLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.btn_location, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_noFootprintComment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onClick'");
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
