package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends emoji button taps to onViewClicked. Debouncing drops a tap arriving right after another.
 */
final class RePostActivity$$ViewInjector$6 extends DebouncingOnClickListener {
  final RePostActivity target;

  RePostActivity$$ViewInjector$6(RePostActivity activity) {
    this.target = activity;
  }

  @Override public void doClick(
    View view
  ) {
    target.onViewClicked(view);
  }
}
