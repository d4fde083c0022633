package cc.zenrirex.app.ui.discover.details;

import butterknife.ButterKnife.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ClusterDetailsActivity$$ViewInjector
{
  /**
   * Binds listView and wires back() to a click; findRequiredView throws if either id is absent.
   */
  public static void inject(Finder finder, ClusterDetailsActivity activity, Object source)
  {
    activity.listView = ((PullToRefreshListView)finder.findRequiredView(source, 2131624430, "field 'listView'"));
    finder.findRequiredView(source, 2131624294, "method 'back'").setOnClickListener(new ClusterDetailsActivity$$ViewInjector$1(activity));
  }
  
  /**
   * Clears only listView; the click listener stays attached.
   */
  public static void reset(ClusterDetailsActivity activity)
  {
    activity.listView = null;
  }
}
