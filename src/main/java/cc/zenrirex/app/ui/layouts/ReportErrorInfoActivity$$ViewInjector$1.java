package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back button: hides the keyboard and closes without sending the report.
 */
final class ReportErrorInfoActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final ReportErrorInfoActivity target;

  ReportErrorInfoActivity$$ViewInjector$1(ReportErrorInfoActivity activity) {
    this.target = activity;
  }

  @Override public void doClick(
    View view
  ) {
    target.closeScreen();
  }
}
