package cc.zenrirex.app.ui.layouts;

final class ReportErrorMapActivity$$ViewInjector$3 extends butterknife.internal.DebouncingOnClickListener {
  final cc.zenrirex.app.ui.layouts.ReportErrorMapActivity activity;
  ReportErrorMapActivity$$ViewInjector$3(cc.zenrirex.app.ui.layouts.ReportErrorMapActivity activity) {
    this.activity = activity;
  }
  /**
   * Debounced tap on submit: reports the position under the current map centre.
   */
  @Override public void doClick(android.view.View view) {
    activity.submitReport();
  }
}
