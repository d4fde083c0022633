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
    view.setOnClickListener(new ReportErrorOtherActivity$$ViewInjector$1(target));
    view = Utils.findRequiredView(source, R.id.txt_submit, "method 'submit'");
    view.setOnClickListener(new ReportErrorOtherActivity$$ViewInjector$2(target));
  }

  /**
   * Clears only editText. The listeners remain attached.
   */
  public static void reset(cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity target) {
    target.editText = null;
  }
}
