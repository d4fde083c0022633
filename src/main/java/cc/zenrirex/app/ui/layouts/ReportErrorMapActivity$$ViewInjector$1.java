package cc.zenrirex.app.ui.layouts;

final class ReportErrorMapActivity$$ViewInjector$1 extends butterknife.internal.DebouncingOnClickListener {
  final cc.zenrirex.app.ui.layouts.ReportErrorMapActivity activity;
  ReportErrorMapActivity$$ViewInjector$1(cc.zenrirex.app.ui.layouts.ReportErrorMapActivity activity) {
    this.activity = activity;
  }
  /**
   * Debounced tap on the location icon: animates back to the starting point.
   */
  @Override public void doClick(android.view.View view) {
    activity.moveToLocation();
  }
}
