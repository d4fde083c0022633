package cc.zenrirex.app.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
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
        view.setOnClickListener(new SendVCodeClick(target));
        target.edtCode = (EditText) Utils.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'sure'");
        target.btnSure = (Button) view;
        view.setOnClickListener(new VerifyCodeClick(target));
        // The close view is only wired for clicks and is not kept as a field.
        Utils.findRequiredView(source, R.id.close_rl, "method 'close'").setOnClickListener(new CloseClick(target));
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

    /**
     * Send-button click handler. The debouncing base drops rapid repeat clicks.
     */
    static final class SendVCodeClick extends DebouncingOnClickListener {
        final ForgetPwdActivity target;

        SendVCodeClick(ForgetPwdActivity forgetPwdActivity) {
            this.target = forgetPwdActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.sendVCode();
        }
    }

    /**
     * Confirm-button click handler. It runs the format checks, then posts the verification request.
     */
    static final class VerifyCodeClick extends DebouncingOnClickListener {
        final ForgetPwdActivity target;

        VerifyCodeClick(ForgetPwdActivity forgetPwdActivity) {
            this.target = forgetPwdActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.verifyCode();
        }
    }

    /**
     * Close-view click handler. It returns to the login screen like the back key does.
     */
    static final class CloseClick extends DebouncingOnClickListener {
        final ForgetPwdActivity target;

        CloseClick(ForgetPwdActivity forgetPwdActivity) {
            this.target = forgetPwdActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.close();
        }
    }
}
