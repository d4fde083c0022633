package cc.zenrirex.app.activities.discover;

import android.view.View;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the five view fields of CommentActivity by id.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(final CommentActivity target, View source) {
        // findRequiredView fails when the id is missing from source. The quoted name only appears
        // in that error.
        target.listView = (ListView) Utils.findRequiredView(source, R.id.list, "field 'list'");
        target.titleView = (TextView) Utils.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.refreshLayout = (PtrClassicFrameLayout) Utils.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.loadMoreContainer = (LoadMoreListViewContainer) Utils.findRequiredView(source, R.id.load_more, "field 'loadMore'");
        target.stateView = (MultiStateView) Utils.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    }

    /**
     * Clears the same five fields. A view field added to inject must also be nulled here.
     */
    public static void reset(CommentActivity target) {
        target.listView = null;
        target.titleView = null;
        target.refreshLayout = null;
        target.loadMoreContainer = null;
        target.stateView=null;
    }
}
