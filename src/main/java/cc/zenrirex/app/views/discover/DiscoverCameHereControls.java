/*
 * Shows posts made at a place in a horizontal scrolling list and asks for more pages as the user
 * scrolls right to the end. The posts list is shared with the PlacePostAdapter built in
 * onFinishInflate, so setPostsEntity appends to it and notifies the adapter instead of replacing
 * the list. loadingMore and hasMore gate paging: a request fires only while no load is pending and
 * the last page looked full. setPostsEntity clears the pending flag when the answer arrives.
 */
package cc.zenrirex.app.views.discover;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.PlacePostAdapter;
import cc.zenrirex.app.model.discover.PlacePostModel;
import cc.zenrirex.app.model.discover.PlacePostResponse;

import java.util.ArrayList;
import java.util.List;

public class DiscoverCameHereControls extends LinearLayout {
    private Context context;
    LinearLayoutManager layoutManager;
    PlacePostAdapter adapter;
    private RecyclerView recyclerView;
    List<PlacePostModel> posts = new ArrayList<>();
    LoadMoreListener loadMoreListener;
    /**
     * Starts as true so that no scroll can request a page before the first setPostsEntity call.
     */
    boolean loadingMore = true;
    boolean hasMore = true;

    public DiscoverCameHereControls(Context context) {
        super(context);
        initContext(context);
    }

    public DiscoverCameHereControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public DiscoverCameHereControls(Context context, AttributeSet attrs, int styleResId) {
        super(context, attrs, styleResId);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.came_here);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlacePostAdapter(getContext(), posts);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loadMoreListener != null && !loadingMore && hasMore && dx > 0) {//是否加载更多
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Fires when the last item is on screen. With 5 items and a last visible
                    // position of 4, 4 + 1 equals 5. The pending flag is set before the callback
                    // so that further scroll events do not request the same page again.
                    if (lastVisibleItem + 1 == adapter.getItemCount()) {
                        setLoadingMore(true);
                        loadMoreListener.onLoadMore();
                    }
                }

            }

        });
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }


    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setPostsEntity(PlacePostResponse placePostEntity) {
        setLoadingMore(false);
        if (placePostEntity != null && placePostEntity.getList().size() > 0) {
            posts.addAll(placePostEntity.getList());
            adapter.notifyDataSetChanged();
        }
        // A null response, or one with fewer than 5 posts, is taken as the last page and stops
        // further requests; 5 or more posts leave paging on.
        if (placePostEntity == null || placePostEntity.getList().size() < 5) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        // The whole control stays hidden while no posts have been loaded, including after an empty
        // first page.
        if (posts.size() > 0) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }

    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
