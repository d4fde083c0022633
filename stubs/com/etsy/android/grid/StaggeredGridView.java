// Stand-in for the app's fork of Etsy's com.etsy.android.grid.StaggeredGridView (load more at the end, pull-to-zoom
// header with refresh). Items are laid out in one column, on ListView, which keeps header and footer views.
package com.etsy.android.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

public class StaggeredGridView extends ListView {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnRefreshListener {
        void refreshList();

        /** The loading sign while the header is pulled far enough to refresh on release. */
        void setLoadingVisible(boolean visible);
    }

    public interface OnScaleChangeListener {
        /** alpha: 1 at rest, falling towards 0 as the header is pulled further. */
        void onScaleChange(float alpha);
    }

    private OnLoadMoreListener onLoadMoreListener;
    private OnRefreshListener onRefreshListener;
    private OnScaleChangeListener onScaleChangeListener;
    private OnScrollListener userScrollListener;
    private ImageView scaleImage;
    private int headerHeight;
    private boolean loadingMore, refreshing;
    private float downY = -1;

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (userScrollListener != null) userScrollListener.onScroll(view, first, visible, total);
                if (!loadingMore && onLoadMoreListener != null && total > 0 && visible > 0 && first + visible >= total) {
                    loadingMore = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        onLoadMoreListener = l;
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        onRefreshListener = l;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener l) {
        onScaleChangeListener = l;
    }

    /** The image in the header that grows while the list is pulled down at its top. */
    public void setScaleHeaderImageView(ImageView image) {
        scaleImage = image;
    }

    /** A header whose zoom is measured against the given height. */
    public void addHeaderView(View header, int height) {
        headerHeight = height;
        addHeaderView(header);
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /** Back to the first item (the fork dropped its column layout state here). */
    public void resetToTop() {
        setSelection(0);
    }

    public int getRealFirstVisiblePosition() {
        return Math.max(0, getFirstVisiblePosition() - getHeaderViewsCount());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scaleImage != null && headerHeight > 0) {
            boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (downY < 0 && atTop) downY = ev.getY();
                    float pull = downY < 0 ? 0 : ev.getY() - downY;
                    if (pull > 0) {
                        float extra = Math.min(pull / 2, headerHeight / 2f);
                        setImageHeight(headerHeight + (int) extra);
                        if (onScaleChangeListener != null) onScaleChangeListener.onScaleChange(1f - extra / headerHeight);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ViewGroup.LayoutParams lp = scaleImage.getLayoutParams();
                    boolean pulledFar = lp != null && lp.height >= headerHeight + headerHeight / 4;
                    downY = -1;
                    setImageHeight(headerHeight);
                    if (onScaleChangeListener != null) onScaleChangeListener.onScaleChange(1f);
                    if (pulledFar && !refreshing && onRefreshListener != null) {
                        refreshing = true;
                        onRefreshListener.setLoadingVisible(true);
                        onRefreshListener.refreshList();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setImageHeight(int height) {
        ViewGroup.LayoutParams lp = scaleImage.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            scaleImage.setLayoutParams(lp);
        }
    }
}
