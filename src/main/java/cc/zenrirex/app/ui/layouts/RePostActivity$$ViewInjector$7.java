package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends send button taps to onViewClicked. Debouncing keeps a quick double tap from posting twice.
 */
final class RePostActivity$$ViewInjector$7 extends DebouncingOnClickListener {
  final RePostActivity target;

  RePostActivity$$ViewInjector$7(RePostActivity activity) {
    this.target = activity;
  }

  @Override public void doClick(
    View view
  ) {
    target.onViewClicked(view);
  }
}
