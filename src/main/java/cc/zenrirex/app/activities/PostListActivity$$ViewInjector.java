package cc.zenrirex.app.activities;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreStaggeredGridViewContainer;

import com.etsy.android.grid.StaggeredGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Assigns each view field of PostListActivity from the inflated layout. It has to run after
 * setContentView, as onCreate does. findRequiredView throws if an id is not found.
 */
public class PostListActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final PostListActivity target, Object source)
    {
        target.listView = (StaggeredGridView) finder.findRequiredView(source, R.id.list_view, "field 'listview'");
        target.loadMore = (LoadMoreStaggeredGridViewContainer) finder.findRequiredView(source,
                R.id.load_more, "field 'loadMore'");
        target.refresh = (PtrClassicFrameLayout) finder.findRequiredView(source,
            R.id.refresh, "field 'refresh'");
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.titleName = (TextView) finder.findRequiredView(source, R.id.titleName, "field 'titleName'");
        target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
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
