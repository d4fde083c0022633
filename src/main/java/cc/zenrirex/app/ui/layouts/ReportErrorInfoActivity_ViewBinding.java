package cc.zenrirex.app.ui.layouts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/**
 * Binds the report form's image and four inputs and wires back and submit. Each id must exist in
 * the layout or injection fails.
 */
public class ReportErrorInfoActivity_ViewBinding implements Unbinder {
  private ReportErrorInfoActivity target;

  public ReportErrorInfoActivity_ViewBinding(ReportErrorInfoActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(ReportErrorInfoActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
    target.contentImage = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.edt_address_name, "field 'mEdtAddressName'");
    target.addressNameInput = (EditText) view;
    view = Utils.findRequiredView(source, R.id.edt_address, "field 'mEdtAddress'");
    target.addressInput = (EditText) view;
    view = Utils.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone'");
    target.phoneInput = (EditText) view;
    view = Utils.findRequiredView(source, R.id.edt_details, "field 'mEdtDetails'");
    target.detailsInput = (EditText) view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view.setOnClickListener(new CloseScreenClick(target));
    view = Utils.findRequiredView(source, R.id.txt_submit, "method 'submit'");
    view.setOnClickListener(new SubmitReportClick(target));
  }

  /**
   * Clears the view fields only. The click listeners stay attached to the views.
   */
  public static void reset(ReportErrorInfoActivity target) {
    target.contentImage = null;
    target.addressNameInput = null;
    target.addressInput = null;
    target.phoneInput = null;
    target.detailsInput = null;
  }

  /**
   * Back button: hides the keyboard and closes without sending the report.
   */
  static final class CloseScreenClick extends DebouncingOnClickListener {
    final ReportErrorInfoActivity target;

    CloseScreenClick(ReportErrorInfoActivity activity) {
      this.target = activity;
    }

    @Override public void doClick(
      View view
    ) {
      target.closeScreen();
    }
  }

  /**
   * Submit button. Debouncing drops a second tap arriving right after the first.
   */
  static final class SubmitReportClick extends DebouncingOnClickListener {
    final ReportErrorInfoActivity target;

    SubmitReportClick(ReportErrorInfoActivity activity) {
      this.target = activity;
    }

    @Override public void doClick(
      View view
    ) {
      target.submitReport();
    }
  }
}
