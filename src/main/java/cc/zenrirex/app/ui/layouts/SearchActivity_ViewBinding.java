package cc.zenrirex.app.ui.layouts;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.ui.view.AutoAutoCompleteTextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Binds the four view fields and the back button from the layout. findRequiredView fails on
     * any missing id, and the quoted text names the field or method in that failure.
     */
    public static void inject(SearchActivity target, View source) {
        target.listView = (PullToRefreshListView)Utils.findRequiredView(source, 2131624430, "field \'listView\'");
        target.searchEdit = (AutoAutoCompleteTextView)Utils.findRequiredView(source, 2131624144, "field \'searchEdit\'");
        target.noResultLayout = (RelativeLayout)Utils.findRequiredView(source, 2131624318, "field \'rlNone\'");
        target.tempText = (TextView)Utils.findRequiredView(source, 2131624391, "field \'txtTemp\'");
        View view = Utils.findRequiredView(source, 2131624090, "method \'back\'");
        view.setOnClickListener(new GoBackClick(target));
    }

    /**
     * Clears only the four view references. The back button keeps its click listener.
     */
    public static void reset(SearchActivity target) {
        target.listView = null;
        target.searchEdit = null;
        target.noResultLayout = null;
        target.tempText = null;
    }

  /**
   * Back-button handler. DebouncingOnClickListener drops rapid repeat taps, then goBack hides the
   * keyboard and closes the screen.
   */
  static final class GoBackClick extends DebouncingOnClickListener {
      final SearchActivity target;

      GoBackClick(SearchActivity target) {
          this.target = target;
      }

      @Override
      public void doClick(View view) {
          this.target.goBack();
      }
  }
}
