/*
 * Binds AccountOffPhoneActivity's get-code label, countdown label and code field to views by id.
 * It sends clicks on get_code, back and confirm_btn to getOffCode, back and confirmClick. get_code
 * serves as both a field and a click target, so it is found once with findRequiredView and then
 * cast. unbind nulls the three fields, detaches the three listeners and throws if called again.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class AccountOffPhoneActivity_ViewBinding implements Unbinder {
  public AccountOffPhoneActivity target;

  public View getCodeView;

  public View backView;

  public View confirmView;

  public AccountOffPhoneActivity_ViewBinding(final AccountOffPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'getOffCode'");
    // castView checks that the found view is a TextView and throws with the field name if it is
    // not.
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getOffCode();
      }
    });
    target.sendTime = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'sendTime'", TextView.class);
    // Both fields are looked up with a type check, so a layout with a different widget at either
    // id fails here.
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'confirmClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountOffPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.getCode = null;
    target.sendTime = null;
    target.codeEdit = null;

    // Each stored view drops its listener, since the anonymous class holds target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
