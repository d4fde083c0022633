package cc.zenrirex.app.ui.layouts;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

public class ReportErrorOtherActivity$$ViewInjector {
  /**
   * Binds the edit box and wires back and submit. A missing id makes findRequiredView fail.
   */
  public static void inject(ButterKnife.Finder finder, final cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit, "field 'mEdit'");
    target.editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.img_back, "method 'back'");
    view.setOnClickListener(new ReportErrorOtherActivity$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.txt_submit, "method 'submit'");
    view.setOnClickListener(new ReportErrorOtherActivity$$ViewInjector$2(target));
  }

  /**
   * Clears only editText. The listeners remain attached.
   */
  public static void reset(cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity target) {
    target.editText = null;
  }
}
