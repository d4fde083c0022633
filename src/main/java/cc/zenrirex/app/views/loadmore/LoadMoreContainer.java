package cc.zenrirex.app.views.loadmore;

import android.view.View;
import android.widget.AbsListView;

/**
 * A list holder that asks its LoadMoreHandler for more data when scrolled to the end and shows the
 * state in a footer.
 */
public interface LoadMoreContainer {
    void useDefaultFooter();

    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void setOnScrollListener(AbsListView.OnScrollListener l);

    /**
     * Ends a load: emptyResult when the first page came back empty, hasMore when further pages
     * may follow.
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
