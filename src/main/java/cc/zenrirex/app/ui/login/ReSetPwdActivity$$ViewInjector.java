package cc.zenrirex.app.ui.login;

import android.widget.EditText;

import butterknife.ButterKnife$Finder;

import cc.zenrirex.app.R;

public class ReSetPwdActivity$$ViewInjector {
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
    public static void inject(ButterKnife$Finder finder, ReSetPwdActivity activity, Object source) {
        activity.edtPwd = (EditText) finder.findRequiredView(source, R.id.edt_pwd, "field \'edtPwd\'");
        activity.edtPwdAgain = (EditText) finder.findRequiredView(source, R.id.edt_pwd_again, "field \'edtPwdAgain\'");
        finder.findRequiredView(source, R.id.iv_close, "method \'close\'").setOnClickListener(new ReSetPwdActivity$$ViewInjector$1(activity));
        finder.findRequiredView(source, R.id.btn_sure, "method \'sure\'").setOnClickListener(new ReSetPwdActivity$$ViewInjector$2(activity));
    }
}
