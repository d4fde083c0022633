package cc.zenrirex.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cc.zenrirex.app.R;

/**
 * ListView with pull-to-refresh (a header pulled down past its height and released) and load-more
 * (a footer, loaded automatically at the end of the list or on a tap).
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {
    private static final int DONE = 0, PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3;

    private final TextView headerView;
    private final TextView footerView;
    private final int headerHeight;
    private int refreshState = DONE;
    private float startY = -1;
    private boolean canRefresh = true;
    private boolean canLoadMore = false;
    private boolean autoLoadMore = true;
    private boolean scrollLoadingPicture = true;
    private boolean loadingMore = false;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnScrollListener scrollListener;
    private onTouchLister touchLister;

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (56 * density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setHeight(headerHeight);
        footerView.setOnClickListener(v -> startLoadMore());
        super.setOnScrollListener(this);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (canLoadMore && getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
            footerView.setText(autoLoadMore ? R.string.listview_loading : R.string.load_more_click);
        } else if (!canLoadMore && getFooterViewsCount() > 0) {
            removeFooterView(footerView);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** When false, image loading pauses while the list flings. */
    public void setScrollLoadingPicture(boolean scrollLoadingPicture) {
        this.scrollLoadingPicture = scrollLoadingPicture;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnScrollListeners(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /** Told on each touch down on the list (e.g. to hide the keyboard). */
    public void setonTouchLister(onTouchLister touchLister) {
        this.touchLister = touchLister;
    }

    /** Shows the refreshing header and asks the listener for fresh data, as a pull would. */
    public void autoRefresh() {
        if (refreshListener != null && refreshState != REFRESHING) {
            refreshState = REFRESHING;
            headerView.setPadding(0, 0, 0, 0);
            headerView.setText(R.string.listview_loading);
            refreshListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        refreshState = DONE;
        headerView.setPadding(0, -headerHeight, 0, 0);
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        footerView.setText(autoLoadMore ? R.string.listview_loading : R.string.load_more_click);
    }

    private void startLoadMore() {
        if (!canLoadMore || loadingMore || refreshState == REFRESHING || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        footerView.setText(R.string.listview_loading);
        loadMoreListener.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!scrollLoadingPicture) {
            if (scrollState == SCROLL_STATE_FLING) {
                ImageLoader.getInstance().pause();
            } else {
                ImageLoader.getInstance().resume();
            }
        }
        if (scrollState == SCROLL_STATE_IDLE && autoLoadMore && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchLister != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchLister.onTouch();
        }
        if (canRefresh && refreshState != REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    float pull = startY < 0 ? 0 : (ev.getY() - startY) / 2;
                    if (pull > 0) {
                        refreshState = pull > headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                        headerView.setText(refreshState == RELEASE_TO_REFRESH ? R.string.release_to_refresh : R.string.pull_to_refresh);
                        headerView.setPadding(0, (int) pull - headerHeight, 0, 0);
                        setSelection(0);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    if (refreshState == RELEASE_TO_REFRESH && refreshListener != null) {
                        refreshState = REFRESHING;
                        headerView.setPadding(0, 0, 0, 0);
                        headerView.setText(R.string.listview_loading);
                        refreshListener.onRefresh();
                    } else if (refreshState == PULL_TO_REFRESH || refreshState == RELEASE_TO_REFRESH) {
                        onRefreshComplete();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface onTouchLister {
        void onTouch();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnScrollListener extends AbsListView.OnScrollListener {
    }
}
