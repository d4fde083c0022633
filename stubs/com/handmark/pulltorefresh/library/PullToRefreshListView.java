// Stand-in for Chris Banes' com.handmark.pulltorefresh.library.PullToRefreshListView: a pull-to-refresh ListView that
// also reports when its last item comes into view; its header (the loading frame) is the list's position 0.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private AbsListView.OnScrollListener userScrollListener;
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        // as the library's list does, a header (its loading frame) comes before the rows: row n is item position n + 1
        list.addHeaderView(new android.widget.FrameLayout(context), null, false);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
                    onLastItemVisibleListener.onLastItemVisible();
                }
                if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                lastItemVisible = total > 0 && first + visible >= total - 1;
                if (userScrollListener != null) userScrollListener.onScroll(view, first, visible, total);
            }
        });
        return list;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        userScrollListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }
}
