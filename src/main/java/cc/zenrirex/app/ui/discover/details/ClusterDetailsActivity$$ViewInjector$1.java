package cc.zenrirex.app.ui.discover.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler that finishes the activity through back(), ignoring rapid repeat taps.
 */
final class ClusterDetailsActivity$$ViewInjector$1
  extends DebouncingOnClickListener
{
  final ClusterDetailsActivity activity;

  ClusterDetailsActivity$$ViewInjector$1(ClusterDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    this.activity.back();
  }
}
