package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The back button closes at once, without onKeyDown's check that first collapses the emoji panel.
 */
final class RePostActivity$$ViewInjector$8 extends DebouncingOnClickListener {
  final RePostActivity target;

  RePostActivity$$ViewInjector$8(RePostActivity activity) {
    this.target = activity;
  }

  @Override public void doClick(
    View view
  ) {
    target.closeScreen();
  }
}
