package cc.zenrirex.app.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/**
 * Binds layout views and click handlers. findRequiredView fails when an id is absent, and the
 * description string only appears in that error.
 */
public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(ForgetPwdActivity target, View source) {
        View view;
        target.edtSend = (EditText) Utils.findRequiredView(source, R.id.edt_send, "field 'edtSend'");
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'send'");
        target.btnSend = (Button) view;
        // A click on the send button runs sendVCode.
        view.setOnClickListener(new ForgetPwdActivity$$ViewInjector$1(target));
        target.edtCode = (EditText) Utils.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'sure'");
        target.btnSure = (Button) view;
        view.setOnClickListener(new ForgetPwdActivity$$ViewInjector$2(target));
        // The close view is only wired for clicks and is not kept as a field.
        Utils.findRequiredView(source, R.id.close_rl, "method 'close'").setOnClickListener(new ForgetPwdActivity$$ViewInjector$3(target));
    }

    /**
     * Clears view references only. Listeners stay attached to the views.
     */
    public static void reset(ForgetPwdActivity target) {
        target.edtSend = null;
        target.btnSend = null;
        target.edtCode = null;
        target.btnSure = null;
    }
}
