package cc.zenrirex.app.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife$Finder;

import cc.zenrirex.app.R;

/**
 * Binds layout views and click handlers. findRequiredView fails when an id is absent, and the
 * description string only appears in that error.
 */
public class ForgetPwdActivity$$ViewInjector {
    public static void inject(ButterKnife$Finder finder, ForgetPwdActivity target, Object source) {
        View view;
        target.edtSend = (EditText) finder.findRequiredView(source, R.id.edt_send, "field 'edtSend'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'send'");
        target.btnSend = (Button) view;
        // A click on the send button runs sendVCode.
        view.setOnClickListener(new ForgetPwdActivity$$ViewInjector$1(target));
        target.edtCode = (EditText) finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'sure'");
        target.btnSure = (Button) view;
        view.setOnClickListener(new ForgetPwdActivity$$ViewInjector$2(target));
        // The close view is only wired for clicks and is not kept as a field.
        finder.findRequiredView(source, R.id.close_rl, "method 'close'").setOnClickListener(new ForgetPwdActivity$$ViewInjector$3(target));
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
