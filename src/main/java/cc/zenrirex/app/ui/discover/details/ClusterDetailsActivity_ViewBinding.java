package cc.zenrirex.app.ui.discover.details;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ClusterDetailsActivity_ViewBinding implements Unbinder
{
  private ClusterDetailsActivity target;

  public ClusterDetailsActivity_ViewBinding(ClusterDetailsActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds listView and wires back() to a click; findRequiredView throws if either id is absent.
   */
  public static void inject(ClusterDetailsActivity activity, View source)
  {
    activity.listView = ((PullToRefreshListView)Utils.findRequiredView(source, 2131624430, "field 'listView'"));
    Utils.findRequiredView(source, 2131624294, "method 'back'").setOnClickListener(new BackClick(activity));
  }
  
  /**
   * Clears only listView; the click listener stays attached.
   */
  public static void reset(ClusterDetailsActivity activity)
  {
    activity.listView = null;
  }

  /**
   * Click handler that finishes the activity through back(), ignoring rapid repeat taps.
   */
  static final class BackClick
    extends DebouncingOnClickListener
  {
    final ClusterDetailsActivity activity;

    BackClick(ClusterDetailsActivity activity)
    {
      this.activity = activity;
    }
    
    @Override
    public void doClick(View view)
    {
      this.activity.back();
    }
  }
}
