package cc.zenrirex.app.ui.user;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cc.zenrirex.app.ui.view.AutoAutoCompleteTextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds the activity's view fields from the layout. Every view is required, so an id missing from
 * the layout fails at injection.
 */
public class UserSearchActivity$$ViewInjector
{
  public static void inject(Finder finder, final UserSearchActivity activity, Object source)
  {
    activity.listView = ((PullToRefreshListView)finder.findRequiredView(source, 2131624430, "field 'listView'"));
    activity.searchEdit = ((AutoAutoCompleteTextView)finder.findRequiredView(source, 2131624144, "field 'searchEdit'"));
    activity.emptyLayout = ((RelativeLayout)finder.findRequiredView(source, 2131624318, "field 'rlNone'"));
    activity.tempText = ((TextView)finder.findRequiredView(source, 2131624391, "field 'txtTemp'"));
    activity.goText = ((TextView)finder.findRequiredView(source, 2131624578, "field 'txtGo'"));
    activity.emptyImage = ((ImageView)finder.findRequiredView(source, 2131624319, "field 'imgNone'"));
    activity.progressBar = ((ProgressBar)finder.findRequiredView(source, 2131624410, "field 'progress'"));
    // The back control only gets a click listener, and no field keeps it.
    finder.findRequiredView(source, 2131624090, "method 'back'").setOnClickListener(new UserSearchActivity$$ViewInjector$1(activity));
  }
  
  /**
   * Clears the bound view references. Listeners set in inject stay on their views.
   */
  public static void reset(UserSearchActivity activity)
  {
    activity.listView = null;
    activity.searchEdit = null;
    activity.emptyLayout = null;
    activity.tempText = null;
    activity.goText = null;
    activity.emptyImage = null;
    activity.progressBar = null;
  }
}
