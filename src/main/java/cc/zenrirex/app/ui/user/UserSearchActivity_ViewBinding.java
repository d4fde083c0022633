package cc.zenrirex.app.ui.user;

import android.view.View;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.ui.view.AutoAutoCompleteTextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds the activity's view fields from the layout. Every view is required, so an id missing from
 * the layout fails at injection.
 */
public class UserSearchActivity_ViewBinding implements Unbinder
{
  private UserSearchActivity target;

  public UserSearchActivity_ViewBinding(UserSearchActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final UserSearchActivity activity, View source)
  {
    activity.listView = ((PullToRefreshListView)Utils.findRequiredView(source, 2131624430, "field 'listView'"));
    activity.searchEdit = ((AutoAutoCompleteTextView)Utils.findRequiredView(source, 2131624144, "field 'searchEdit'"));
    activity.emptyLayout = ((RelativeLayout)Utils.findRequiredView(source, 2131624318, "field 'rlNone'"));
    activity.tempText = ((TextView)Utils.findRequiredView(source, 2131624391, "field 'txtTemp'"));
    activity.goText = ((TextView)Utils.findRequiredView(source, 2131624578, "field 'txtGo'"));
    activity.emptyImage = ((ImageView)Utils.findRequiredView(source, 2131624319, "field 'imgNone'"));
    activity.progressBar = ((ProgressBar)Utils.findRequiredView(source, 2131624410, "field 'progress'"));
    // The back control only gets a click listener, and no field keeps it.
    Utils.findRequiredView(source, 2131624090, "method 'back'").setOnClickListener(new BackClick(activity));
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

  /**
   * Click listener that calls back(). Its debouncing base ignores repeat clicks that come in quick
   * succession.
   */
  static final class BackClick extends DebouncingOnClickListener {
      final UserSearchActivity target;

      BackClick(UserSearchActivity activity) {
          this.target = activity;
      }

      @Override
      public void doClick(View view) {
          this.target.back();
      }
  }
}
