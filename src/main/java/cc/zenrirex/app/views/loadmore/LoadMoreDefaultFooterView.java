package cc.zenrirex.app.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cc.zenrirex.app.R;

/**
 * Plain text footer: "loading", "tap to load more", "no more" or the error, hidden for an empty
 * list.
 */
public class LoadMoreDefaultFooterView extends TextView implements LoadMoreUIHandler {

    public LoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setTextColor(getResources().getColor(R.color.warmGrey));
        setLayoutParams(new android.widget.AbsListView.LayoutParams(
                android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        setText(R.string.listview_loading);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        if (!hasMore) {
            setVisibility(empty ? GONE : VISIBLE);
            setText(R.string.nomore_loading);
        } else {
            setVisibility(VISIBLE);
            setText(R.string.load_more_click);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        setText(R.string.load_more_click);
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        setText(errorMessage == null ? getResources().getString(R.string.load_failed) : errorMessage);
    }
}
