/*
 * Extends RecyclerView with header views, a single loading footer, an optional empty view and
 * loading of more items triggered by scrolling. setAdapter wraps the caller's adapter in a
 * WrapAdapter that lays out headers first, then the inner items, then the footer. A DataObserver
 * forwards the inner adapter's changes to the wrapper, shifted past the headers. When scrolling
 * reaches the end, isLoading is set, the footer shows its loading state and
 * LoadingListener.onLoadMore runs. The caller must then call onLoadComplete, onNoMoreData or
 * onLoadFailed to clear isLoading before another load can start.
 */
package cc.zenrirex.app.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    public LoadingListener loadingListener;
    // 正在加载中
    public boolean isLoading = false;
    // 是否加载完毕
    public boolean noMore = false;

    /**
     * Header views in display order. The header at index i occupies wrapper position i and gets
     * view type 10001 + i.
     */
    public ArrayList<View> headerViews = new ArrayList<>();
    /**
     * Shared by all instances; each WrapAdapter numbers its own headers from 10001 upward.
     */
    public static List<Integer> headerTypes = new ArrayList<>();
    /**
     * Holds exactly one view from construction on, since setFooterView clears the list before
     * adding. Every footer access reads index 0.
     */
    public ArrayList<View> footerViews = new ArrayList<>();

    public boolean loadingMoreEnabled = true;

    public RecyclerView.Adapter wrapAdapter;
    public View emptyView;

    public int startIndex = 0;
    public final AdapterDataObserver dataObserver = new DataObserver();
    /**
     * When true, onScrolled starts a load before the end of the list is reached.
     */
    public boolean previewLoad = false;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooterView();
    }

    public void setFooterView(View view) {
        footerViews.clear();
        footerViews.add(view);
    }

    public final void initFooterView() {
        LoadingMoreFooter footView = new LoadingMoreFooter(getContext());
        setFooterView(footView);
        // The footer stays hidden until a load starts and sets its state.
        footerViews.get(0).setVisibility(GONE);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public Adapter getmWrapAdapter() {
        return wrapAdapter;
    }

    /**
     * The wrapper reads headerViews on every call, but no notification is sent when a header is
     * added, so headers belong before setAdapter. The third header added records 10003, which
     * matches the type getItemViewType gives position 2.
     */
    public void addHeaderView(View header) {
        headerViews.add(header);
        // header view types are numbered from 10001 upward
        headerTypes.add(headerViews.size() + 10000);
    }

    /**
     * lastPositions must hold at least one entry. For spans ending at [12, 15, 13] the result is
     * 15, the furthest item shown in any span.
     */
    public final int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Clears isLoading so the next scroll to the end can load again. noMore is left as it was.
     */
    public void onLoadComplete() {
        isLoading = false;
        final View footView = footerViews.get(0);
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(1);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    public void onLoadFailed() {
        isLoading = false;
        final View footView = footerViews.get(0);
        // A failure also sets noMore, so automatic loading stays off until setNoMore(false) is
        // called.
        noMore = true;
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(3);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    public void onNoMoreData() {
        isLoading = false;
        final View footView = footerViews.get(0);
        // noMore blocks both scroll triggers until setNoMore(false) is called.
        noMore = true;
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(2);
        } else {
            footView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle scroll state can start a load here, so one fling leads to at most one
        // check. isLoading blocks further triggers until a completion call.
        if (state == RecyclerView.SCROLL_STATE_IDLE && loadingListener != null && !isLoading && loadingMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            // The layout manager must be a GridLayoutManager, a StaggeredGridLayoutManager or a
            // LinearLayoutManager, or the final cast fails.
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // One entry per span, and the largest is taken as the last visible position. If
                // the lookup throws, 0 is used. Because the check below needs more than one
                // position, 0 is always below the threshold and no load starts.
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                try {
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                    lastVisibleItemPosition = findMax(into);
                } catch (Exception e) {
                    e.printStackTrace();
                    lastVisibleItemPosition = 0;
                }

            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // The counts include headers and the footer. With 20 inner items and no headers there
            // are 21 positions, so the check passes once position 20, the footer, is visible. An
            // item count above the child count means some items are off screen, so a list that
            // fits on screen never loads more by scrolling.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                    && layoutManager.getItemCount() > layoutManager.getChildCount() && !noMore) {

                final View footView = footerViews.get(0);
                // isLoading is set before calling the listener, so any scroll callback that
                // arrives before a completion call skips this whole block.
                isLoading = true;
                if (footView instanceof LoadingMoreFooter) {
                    ((LoadingMoreFooter) footView).setState(0);
                } else {
                    footView.setVisibility(View.VISIBLE);
                }

                loadingListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Runs on every scroll step rather than only at idle, so data can be requested before the
        // user reaches the end.
        if (previewLoad && loadingListener != null && !isLoading && loadingMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                try {
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                    lastVisibleItemPosition = findMax(into);
                } catch (Exception e) {
                    e.printStackTrace();
                    lastVisibleItemPosition = 0;
                }

            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // Fires 15 positions early. With 51 positions, a last visible position of 36 or more
            // starts a load.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 15
                    && layoutManager.getItemCount() > layoutManager.getChildCount() && !noMore) {

                final View footView = footerViews.get(0);
                isLoading = true;
                if (footView instanceof LoadingMoreFooter) {
                    ((LoadingMoreFooter) footView).setState(0);
                } else {
                    footView.setVisibility(View.VISIBLE);
                }

                loadingListener.onLoadMore();
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // adapter must be non-null. Changes in this inner adapter reach the wrapper's observers
        // shifted past the headers.
        if (wrapAdapter instanceof WrapAdapter && ((WrapAdapter) wrapAdapter).adapter != null) {
            ((WrapAdapter) wrapAdapter).adapter.unregisterAdapterDataObserver(dataObserver);
        }
        // A new wrapper is made on every call. The RecyclerView observes the wrapper, while
        // dataObserver listens to the inner adapter.
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
        // Calling onChanged at once sets the empty view's visibility for the new data and
        // refreshes the wrapper.
        dataObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Applies the empty-view rule at once rather than waiting for the next data change.
        dataObserver.onChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling hides the footer. Enabling again does not show it; the footer stays hidden
        // until the next load makes it visible.
        if (!loadingMoreEnabled) {
            if (footerViews.size() > 0) {
                footerViews.get(0).setVisibility(GONE);
            }
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // A custom footer set through setFooterView is left as it is here, and only the flag
        // changes.
        if (footerViews.get(0) instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footerViews.get(0)).setState(this.noMore ? 2 : 1);
        }
    }

    public static List getHeaderTypes() {
        return headerTypes;
    }

    public void setPreviewLoad(boolean previewLoad) {
        this.previewLoad = previewLoad;
    }

    /**
     * Maps wrapper positions to three ranges. With 2 headers, 5 inner items and the footer there
     * are 8 positions. Positions 0 and 1 are headers with types 10001 and 10002, positions 2 to 6
     * map to inner positions 0 to 4, and position 7 is the footer with type -3.
     */
    public class WrapAdapter extends RecyclerView.Adapter<ViewHolder> {
        public Adapter adapter;

        public WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        public boolean isHeaderPosition(int position) {
            return position >= 0 && position < headerViews.size();
        }

        public class SimpleViewHolder extends RecyclerView.ViewHolder {
            public SimpleViewHolder(View itemView) {
                super(itemView);
            }
        }

        public int headerPosition = 0;
        public int nextHeaderIndex;

        public int getHeaderCount() {
            return headerViews.size();
        }

        public int getFooterCount() {
            return footerViews.size();
        }

        public boolean isFooterPosition(int position) {
            // The range is the last footerViews.size() positions, which is only the final
            // position.
            return position < getItemCount() && position >= getItemCount() - footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeaderPosition(position)) {
                return position + 10001;
            }
            // -3 is the footer view type
            if (isFooterPosition(position)) {
                return -3;
            }
            // Shifts past the headers to get the inner adapter's position.
            position -= getHeaderCount();
            if (adapter != null && position < adapter.getItemCount()) {
                return adapter.getItemViewType(position);
            }
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // -5 reuses the first header view
            if (viewType == -5) {
                // nextHeaderIndex advances once for each holder created for this type.
                nextHeaderIndex++;
                return new SimpleViewHolder(headerViews.get(0));
            } else {
                // Inner view types must lie outside 10001 to 10000 plus the header count and must
                // not be -3 or -5. Otherwise inner items would be given a header or footer holder.
                if (hasHeaderAt(viewType - 10001)) {
                    return new SimpleViewHolder(headerViews.get(viewType - 10001));
                } else if (viewType == -3) {
                    return new SimpleViewHolder(footerViews.get(0));
                }

                return adapter.onCreateViewHolder(parent, viewType);

            }
        }

        public boolean hasHeaderAt(int adapterPosition) {
            return adapterPosition >= 0 && adapterPosition < headerViews.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Header and footer holders wrap ready-made views, so nothing is bound for them. The
            // footer's shifted position equals the inner count, which fails the check below.
            if (isHeaderPosition(position)) {
                return;
            }
            position -= getHeaderCount();

            if (adapter != null && position < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return getHeaderCount() + getFooterCount() + (adapter != null ? adapter.getItemCount() : 0);
        }

        @Override
        public long getItemId(int position) {
            // Headers and the footer return -1, the value of RecyclerView.NO_ID. Inner items keep
            // the inner adapter's ids.
            if (adapter != null && position >= getHeaderCount()) {
                int adjPosition = position - getHeaderCount();
                if (adjPosition < adapter.getItemCount()) {
                    return adapter.getItemId(adjPosition);
                }
            }
            return -1;
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The layout manager is read when the adapter attaches, so a GridLayoutManager must be
            // set before setAdapter for this to apply. Headers and the footer then span the full
            // row, while inner items take one span each.
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (isHeaderPosition(position) || isFooterPosition(position))
                                ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // A staggered grid has no span lookup, so the same full-width rule is set on each
            // header or footer view as it attaches.
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams
                    && (isHeaderPosition(holder.getLayoutPosition()) || isFooterPosition(holder.getLayoutPosition()))) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    public class DataObserver extends AdapterDataObserver {

        private DataObserver() {
        }

        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();
            if (emptyView != null && adapter != null) {
                // getAdapter returns the wrapper, which always counts the footer, so a count of 1 means
                // only the footer is present. With any header the count is above 1 and the empty
                // view stays hidden.
                final boolean emptyViewVisible = adapter.getItemCount() == footerViews.size();
                emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
                XRecyclerView.this.setVisibility(emptyViewVisible ? GONE : VISIBLE);
            }

            // Any full inner change rebinds the whole wrapper.
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Inner positions are shifted by the header count. An insert of 3 items at inner
            // position 0 with 2 headers becomes an insert at wrapper positions 2 to 4.
            wrapAdapter.notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + headerViews.size(), toPosition + headerViews.size());
        }
    }

    /**
     * Called on the main thread from the scroll callbacks. The implementation should end each load
     * with onLoadComplete, onNoMoreData or onLoadFailed.
     */
    public interface LoadingListener {
        void onLoadMore();
    }
}
