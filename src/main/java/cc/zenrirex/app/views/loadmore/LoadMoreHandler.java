package cc.zenrirex.app.views.loadmore;

/**
 * Asked to load the next page when a LoadMoreContainer reaches its end.
 */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
