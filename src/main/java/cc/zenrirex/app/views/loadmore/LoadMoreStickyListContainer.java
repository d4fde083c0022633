package cc.zenrirex.app.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * LoadMoreContainer around its first child, a StickyListHeadersListView.
 */
public class LoadMoreStickyListContainer extends LoadMoreContainerBase {
    private StickyListHeadersListView listView;

    public LoadMoreStickyListContainer(Context context) {
        super(context);
    }

    public LoadMoreStickyListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooter(View view) {
        listView.addFooterView(view);
    }

    @Override
    protected void removeFooter(View view) {
        listView.removeFooterView(view);
    }

    /** The sticky list keeps the wrapped list's own listener and forwards scrolls to this one. */
    @Override
    protected void setListScrollListener(AbsListView.OnScrollListener listener) {
        listView.setOnScrollListener(listener);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        listView = (StickyListHeadersListView) getChildAt(0);
        return listView.getWrappedList();
    }
}
