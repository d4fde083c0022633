package cc.zenrirex.app.ui.layouts;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;

import cc.zenrirex.app.ui.view.AutoAutoCompleteTextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchActivity$$ViewInjector {
    /**
     * Binds the four view fields and the back button from the layout. findRequiredView fails on
     * any missing id, and the quoted text names the field or method in that failure.
     */
    public static void inject(ButterKnife$Finder finder, SearchActivity target, Object source) {
        target.listView = (PullToRefreshListView)finder.findRequiredView(source, 2131624430, "field \'listView\'");
        target.searchEdit = (AutoAutoCompleteTextView)finder.findRequiredView(source, 2131624144, "field \'searchEdit\'");
        target.noResultLayout = (RelativeLayout)finder.findRequiredView(source, 2131624318, "field \'rlNone\'");
        target.tempText = (TextView)finder.findRequiredView(source, 2131624391, "field \'txtTemp\'");
        View view = finder.findRequiredView(source, 2131624090, "method \'back\'");
        view.setOnClickListener(new SearchActivity$$ViewInjector$1(target));
    }

    /**
     * Clears only the four view references. The back button keeps its click listener.
     */
    public static void reset(SearchActivity target) {
        target.listView = null;
        target.searchEdit = null;
        target.noResultLayout = null;
        target.tempText = null;
    }
}
