package cc.zenrirex.app.activities.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the bottom bar; DebouncingOnClickListener drops rapid repeat clicks.
 */
final class RecommendActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final RecommendActivity activity;
  RecommendActivity$$ViewInjector$1(RecommendActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(
    View view) {
    activity.backToTab(
        );
  }
}
