package cc.zenrirex.app.activities;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreStickyListContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Injects the views of PostSelectActivity. */
public class PostSelectActivity_ViewBinding implements Unbinder {
  private PostSelectActivity target;

  public PostSelectActivity_ViewBinding(PostSelectActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * findRequiredView fails when an id is absent from the layout, so every field is non-null after
   * inject returns. The quoted names appear only in that failure message.
   */
  public static void inject(final PostSelectActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.list_view, "field 'listview'");
    target.listView = (StickyListHeadersListView) view;
    view = Utils.findRequiredView(source, R.id.load_more, "field 'loadMore'");
    target.loadMoreContainer = (LoadMoreStickyListContainer) view;
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refreshLayout = (PtrClassicFrameLayout) view;
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = Utils.findRequiredView(source, R.id.titleName, "field 'titleName'");
    target.titleView = (TextView) view;
    view = Utils.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.stateView = (MultiStateView) view;
  }

  /**
   * This clears every bound field. Any later use of them in the activity throws
   * NullPointerException.
   */
  public static void reset(PostSelectActivity target) {
    target.listView = null;
    target.loadMoreContainer = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.titleView = null;
    target.stateView = null;
  }
}
