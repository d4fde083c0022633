package cc.zenrirex.app.activities.discover;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds SearchEntryActivity's view fields by id. findRequiredView throws when an id is missing
 * from the inflated layout, so inject must run after setContentView.
 */
public class SearchEntryActivity_ViewBinding implements Unbinder
{
  private SearchEntryActivity target;

  public SearchEntryActivity_ViewBinding(SearchEntryActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(final SearchEntryActivity activity, View source)
    {
        activity.refreshLayout = (PtrClassicFrameLayout)Utils.findRequiredView(source, R.id.refresh, "field 'refresh'");
        activity.loadMoreContainer = (LoadMoreListViewContainer)Utils.findRequiredView(source, R.id.load_more, "field 'loadMore'");
        View view = Utils.findRequiredView(source, R.id.detail_back, "field 'back' and method 'onCLick'");
        activity.backButton = (TextView)view;
        // Clicks pass through the debouncing listener, so rapid repeated taps reach goBack only
        // once.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {
                    activity.goBack();
                }
            }
        );
        activity.titleView = (TextView)Utils.findRequiredView(source, R.id.detail_title, "field 'title'");
        activity.listView = (ListView)Utils.findRequiredView(source, R.id.search_entry_list, "field 'listView'");
    }

    /**
     * Drops every view reference. These fields stay null until inject runs again.
     */
    public static void reset(SearchEntryActivity activity)
    {
        activity.refreshLayout = null;
        activity.loadMoreContainer = null;
        activity.backButton = null;
        activity.titleView = null;
        activity.listView = null;
    }
}
