package cc.zenrirex.app.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import cc.zenrirex.app.views.GridViewWithHeaderAndFooter;

/** TEMP: load-more container of a GridViewWithHeaderAndFooter (missing class of views.loadmore), as the discover screens call it. */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {
    private GridViewWithHeaderAndFooter gridView;

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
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
        gridView = (GridViewWithHeaderAndFooter) getChildAt(0);
        return gridView;
    }
}
