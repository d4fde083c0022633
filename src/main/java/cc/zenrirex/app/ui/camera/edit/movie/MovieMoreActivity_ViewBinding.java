package cc.zenrirex.app.ui.camera.edit.movie;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.LinearLayoutForListView;

/**
 * Binds the category screen's views and click handlers onto the activity's package-private fields.
 */
public class MovieMoreActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.camera.edit.movie.MovieMoreActivity target;

  public MovieMoreActivity_ViewBinding(cc.zenrirex.app.ui.camera.edit.movie.MovieMoreActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.camera.edit.movie.MovieMoreActivity target, View source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.img_cancel, "field 'mTxtCancel' and method 'back'");
    target.imgCancel = (ImageView) view;
    // DebouncingOnClickListener drops a second tap that comes in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goBack();
        }
      });
    view = Utils.findRequiredView(source, R.id.img_search, "field 'mTxtSearCh' and method 'search'");
    target.imgSearch = (ImageView) view;
    // Debounced as well, so a double tap opens the search screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openSearch();
        }
      });
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = (ViewPager) view;
    view = Utils.findRequiredView(source, R.id.ll_text, "field 'lyTextPool'");
    target.textPool = (LinearLayoutForListView) view;
    view = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = Utils.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (HorizontalScrollView) view;
  }

  /**
   * Clears the view references so the activity no longer holds the views after unbinding.
   */
  public static void reset(cc.zenrirex.app.ui.camera.edit.movie.MovieMoreActivity target) {
    target.imgCancel = null;
    target.imgSearch = null;
    target.viewPager = null;
    target.textPool = null;
    target.viewLine = null;
    target.scrollView = null;
  }
}
