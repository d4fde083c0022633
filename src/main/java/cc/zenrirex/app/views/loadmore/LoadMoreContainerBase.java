package cc.zenrirex.app.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Holds one scrolling list child (found by retrieveAbsListView) and loads more when its last item
 * comes into view, as long as more data is expected and no load or error is pending.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {
    private AbsListView.OnScrollListener onScrollListener;
    private LoadMoreUIHandler loadMoreUIHandler;
    private LoadMoreHandler loadMoreHandler;
    private View footerView;
    private boolean isLoading;
    private boolean hasMore = false;
    private boolean listEmpty = true;
    private boolean loadError = false;
    protected AbsListView absListView;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        absListView = retrieveAbsListView();
        init();
    }

    private void init() {
        if (footerView != null) {
            addFooter(footerView);
        }
        setListScrollListener(new AbsListView.OnScrollListener() {
            private boolean lastItemVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
                    tryToPerformLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    private void tryToPerformLoadMore() {
        if (isLoading || !hasMore || loadError) {
            return;
        }
        isLoading = true;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoading(this);
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void useDefaultFooter() {
        LoadMoreDefaultFooterView footer = new LoadMoreDefaultFooterView(getContext());
        footer.setVisibility(GONE);
        setLoadMoreView(footer);
        setLoadMoreUIHandler(footer);
    }

    @Override
    public void setLoadMoreView(View view) {
        if (absListView == null) {
            footerView = view;
            return;
        }
        if (footerView != null && footerView != view) {
            removeFooter(footerView);
        }
        footerView = view;
        footerView.setOnClickListener(v -> {
            loadError = false;
            tryToPerformLoadMore();
        });
        addFooter(view);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        loadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        onScrollListener = l;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loadError = false;
        listEmpty = emptyResult;
        isLoading = false;
        this.hasMore = hasMore;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        isLoading = false;
        loadError = true;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    /** Puts the container's scroll listener on the list. */
    protected void setListScrollListener(AbsListView.OnScrollListener listener) {
        absListView.setOnScrollListener(listener);
    }

    protected abstract void addFooter(View view);

    protected abstract void removeFooter(View view);

    protected abstract AbsListView retrieveAbsListView();
}
