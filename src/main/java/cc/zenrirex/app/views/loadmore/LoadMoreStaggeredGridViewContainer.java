package cc.zenrirex.app.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.etsy.android.grid.StaggeredGridView;

/**
 * LoadMoreContainer around its first child, a StaggeredGridView.
 */
public class LoadMoreStaggeredGridViewContainer extends LoadMoreContainerBase {
    private StaggeredGridView gridView;

    public LoadMoreStaggeredGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreStaggeredGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooter(View view) {
        gridView.addFooterView(view);
    }

    @Override
    protected void removeFooter(View view) {
        gridView.removeFooterView(view);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        gridView = (StaggeredGridView) getChildAt(0);
        return gridView;
    }
}
