package cc.zenrirex.app.ui.layouts;

final class ReportErrorMapActivity$$ViewInjector$2 extends butterknife.internal.DebouncingOnClickListener {
  final cc.zenrirex.app.ui.layouts.ReportErrorMapActivity activity;
  ReportErrorMapActivity$$ViewInjector$2(cc.zenrirex.app.ui.layouts.ReportErrorMapActivity activity) {
    this.activity = activity;
  }
  /**
   * Debounced tap on the back icon: closes the screen without sending anything.
   */
  @Override public void doClick(android.view.View view) {
    activity.goBack();
  }
}
