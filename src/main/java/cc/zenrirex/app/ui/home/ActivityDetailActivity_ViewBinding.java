/*
 * Binds ActivityDetailActivity's list, state, load-more, refresh and title views, plus the join
 * button and share image, from a root view. join and share are both fields and click targets. Each
 * is looked up once as a View, cast to its field type and given a debounced listener that calls
 * the matching method. unbind clears every field, detaches both listeners and throws if it runs
 * twice.
 */
package cc.zenrirex.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
  public ActivityDetailActivity target;

  /**
   * Kept apart from the target's join field so the listener can still be removed after that field
   * is nulled.
   */
  public View joinView;

  public View shareView;

  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", FpTitlebar.class);
    View view;
    // findRequiredView throws if the id is absent; castView then throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'join'");
    target.join = Utils.castView(view, R.id.join, "field 'join'", TextView.class);
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.join();
      }
    });
    // The layout id is img_share, while the field and method are named share; the message string
    // uses those names in any error.
    view = Utils.findRequiredView(source, R.id.img_share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.img_share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityDetailActivity target = this.target;
    // The guard makes a repeated unbind fail loudly rather than touch a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mMultiStateView = null;
    target.loadMore = null;
    target.refresh = null;
    target.titlebar = null;
    target.join = null;
    target.share = null;

    // Listeners are removed only after the target is cleared; they are reached through the saved
    // views, not the target's fields.
    joinView.setOnClickListener(null);
    joinView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
