package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends douban toggle taps to onViewClicked. Debouncing drops a tap arriving right after another.
 */
final class RePostActivity$$ViewInjector$4 extends DebouncingOnClickListener {
  final RePostActivity target;

  RePostActivity$$ViewInjector$4(RePostActivity activity) {
    this.target = activity;
  }

  @Override public void doClick(
    View view
  ) {
    target.onViewClicked(view);
  }
}
