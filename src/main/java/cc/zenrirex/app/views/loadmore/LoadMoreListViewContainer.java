package cc.zenrirex.app.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * LoadMoreContainer around its first child, a ListView; the footer is a list footer view.
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {
    private ListView listView;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooter(View view) {
        listView.addFooterView(view);
    }

    @Override
    protected void removeFooter(View view) {
        listView.removeFooterView(view);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        listView = (ListView) getChildAt(0);
        return listView;
    }
}
