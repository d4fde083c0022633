package cc.zenrirex.app.ui.layouts;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class ReportErrorOtherActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity target;

  public ReportErrorOtherActivity_ViewBinding(cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds the edit box and wires back and submit. A missing id makes findRequiredView fail.
   */
  public static void inject(final cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.edit, "field 'mEdit'");
    target.editText = (EditText) view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view.setOnClickListener(new GoBackClick(target));
    view = Utils.findRequiredView(source, R.id.txt_submit, "method 'submit'");
    view.setOnClickListener(new SubmitReportClick(target));
  }

  /**
   * Clears only editText. The listeners remain attached.
   */
  public static void reset(cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity target) {
    target.editText = null;
  }

  static final class GoBackClick extends butterknife.internal.DebouncingOnClickListener {
    final cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity activity;
    GoBackClick(cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity activity) {
      this.activity = activity;
    }
    /**
     * Debounced tap on the back icon: closes the screen without sending anything.
     */
    @Override public void doClick(android.view.View view) {
      activity.goBack();
    }
  }

  static final class SubmitReportClick extends butterknife.internal.DebouncingOnClickListener {
    final cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity activity;
    SubmitReportClick(cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity activity) {
      this.activity = activity;
    }
    /**
     * Debounced tap on submit: sends the typed text as the report.
     */
    @Override public void doClick(android.view.View view) {
      activity.submitReport();
    }
  }
}
