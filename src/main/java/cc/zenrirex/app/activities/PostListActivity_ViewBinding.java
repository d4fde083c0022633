package cc.zenrirex.app.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreStaggeredGridViewContainer;

import com.etsy.android.grid.StaggeredGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Assigns each view field of PostListActivity from the inflated layout. It has to run after
 * setContentView, as onCreate does. findRequiredView throws if an id is not found.
 */
public class PostListActivity_ViewBinding implements Unbinder
{
  private PostListActivity target;

  public PostListActivity_ViewBinding(PostListActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(final PostListActivity target, View source)
    {
        target.listView = (StaggeredGridView) Utils.findRequiredView(source, R.id.list_view, "field 'listview'");
        target.loadMore = (LoadMoreStaggeredGridViewContainer) Utils.findRequiredView(source,
                R.id.load_more, "field 'loadMore'");
        target.refresh = (PtrClassicFrameLayout) Utils.findRequiredView(source,
            R.id.refresh, "field 'refresh'");
        target.toolbar = (Toolbar) Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.titleName = (TextView) Utils.findRequiredView(source, R.id.titleName, "field 'titleName'");
        target.multiStateView = (MultiStateView) Utils.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    }

    /**
     * Nulls the same fields so that the views are no longer referenced once they are unbound.
     */
    public static void reset(PostListActivity target)
    {
        target.listView = null;
        target.loadMore = null;
        target.refresh = null;
        target.toolbar = null;
        target.titleName = null;
        target.multiStateView = null;
    }
}
