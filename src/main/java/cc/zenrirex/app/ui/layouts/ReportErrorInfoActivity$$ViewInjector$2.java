package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Submit button. Debouncing drops a second tap arriving right after the first.
 */
final class ReportErrorInfoActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  final ReportErrorInfoActivity target;

  ReportErrorInfoActivity$$ViewInjector$2(ReportErrorInfoActivity activity) {
    this.target = activity;
  }

  @Override public void doClick(
    View view
  ) {
    target.submitReport();
  }
}
