package cc.zenrirex.app.ui.layouts;

final class ReportErrorOtherActivity$$ViewInjector$1 extends butterknife.internal.DebouncingOnClickListener {
  final cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity activity;
  ReportErrorOtherActivity$$ViewInjector$1(cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity activity) {
    this.activity = activity;
  }
  /**
   * Debounced tap on the back icon: closes the screen without sending anything.
   */
  @Override public void doClick(android.view.View view) {
    activity.goBack();
  }
}
