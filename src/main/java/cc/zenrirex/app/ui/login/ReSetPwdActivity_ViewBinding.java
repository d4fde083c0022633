package cc.zenrirex.app.ui.login;

import android.view.View;

import android.widget.EditText;

import butterknife.Unbinder;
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
        Utils.findRequiredView(source, R.id.iv_close, "method \'close\'").setOnClickListener(new ReSetPwdActivity$$ViewInjector$1(activity));
        Utils.findRequiredView(source, R.id.btn_sure, "method \'sure\'").setOnClickListener(new ReSetPwdActivity$$ViewInjector$2(activity));
    }
}
