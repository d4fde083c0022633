package cc.zenrirex.app.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * LoadMoreContainer around its first child, a grid; the footer stands in this container below the grid.
 */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooter(View view) {
        addView(view);
    }

    @Override
    protected void removeFooter(View view) {
        removeView(view);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        return (AbsListView) getChildAt(0);
    }
}
