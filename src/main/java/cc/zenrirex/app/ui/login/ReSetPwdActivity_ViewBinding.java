package cc.zenrirex.app.ui.login;

import android.view.View;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class ReSetPwdActivity_ViewBinding implements Unbinder {
  private ReSetPwdActivity target;

  public ReSetPwdActivity_ViewBinding(ReSetPwdActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Clears the bound fields so the views are no longer referenced.
     */
    public static void reset(ReSetPwdActivity activity) {
        activity.edtPwd = null;
        activity.edtPwdAgain = null;
    }

    /**
     * findRequiredView throws if an id is missing from clip_activity_reset_pwd. Both fields are
     * bound before the listeners.
     */
    public static void inject(ReSetPwdActivity activity, View source) {
        activity.edtPwd = (EditText) Utils.findRequiredView(source, R.id.edt_pwd, "field \'edtPwd\'");
        activity.edtPwdAgain = (EditText) Utils.findRequiredView(source, R.id.edt_pwd_again, "field \'edtPwdAgain\'");
        Utils.findRequiredView(source, R.id.iv_close, "method \'close\'").setOnClickListener(new CloseClick(activity));
        Utils.findRequiredView(source, R.id.btn_sure, "method \'sure\'").setOnClickListener(new SureClick(activity));
    }

    /**
     * Debounced click on the close icon, which returns to ForgetPwdActivity.
     */
    static final class CloseClick extends DebouncingOnClickListener {
        final ReSetPwdActivity activity;

        CloseClick(ReSetPwdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.close();
        }
    }

    /**
     * Debounced click on the confirm button, which validates and sends the reset.
     */
    static final class SureClick extends DebouncingOnClickListener {
        final ReSetPwdActivity activity;

        SureClick(ReSetPwdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.sure();
        }
    }
}
