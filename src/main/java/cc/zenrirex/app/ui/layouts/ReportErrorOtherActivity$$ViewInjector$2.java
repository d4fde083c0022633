package cc.zenrirex.app.ui.layouts;

final class ReportErrorOtherActivity$$ViewInjector$2 extends butterknife.internal.DebouncingOnClickListener {
  final cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity activity;
  ReportErrorOtherActivity$$ViewInjector$2(cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity activity) {
    this.activity = activity;
  }
  /**
   * Debounced tap on submit: sends the typed text as the report.
   */
  @Override public void doClick(android.view.View view) {
    activity.submitReport();
  }
}
