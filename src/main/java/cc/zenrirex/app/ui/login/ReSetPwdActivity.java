/*
 * Runs the last step of a password reset. The mail-or-phone and the verification code come in as
 * intent extras, two matching passwords are checked, and a ReSetPwdRequest is posted on EventBus.
 * The response arrives on the main thread: success stores the SnsBean and opens TabActivity, while
 * failure shows the error text. Both close and back return to ForgetPwdActivity.
 */
package cc.zenrirex.app.ui.login;

import cc.zenrirex.app.manager.login.LoginManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.login.LoginManager.ReSetPwdRequest;
import cc.zenrirex.app.manager.login.LoginManager.ReSetPwdResponse;
import cc.zenrirex.app.manager.login.LoginManager.ReSetPwdResponseError;
import cc.zenrirex.app.manager.login.vo.SnsBean;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class ReSetPwdActivity extends EventActivity {


    EditText edtPwd;
    EditText edtPwdAgain;
    /**
     * Filled in initialize from the "mailphone" and "code" extras, and null if the extra is
     * absent. Both are sent to the server unchanged.
     */
    private String mailOrPhone;
    private String verifyCode;

    void close() {
        goToForgetPwd();
    }

    /**
     * The match check runs before the length check, so only the first entry's length is tested. A
     * length of 6 to 16 passes. For example, "abc" twice matches but fails the length check, while
     * "abcdef" twice posts the request.
     */
    void sure() {
        SoftInputUtil.hideKeyBoard(ReSetPwdActivity.this);
        if (!edtPwd.getText().toString().equals(edtPwdAgain.getText().toString())) {
            ToastUtil.show(this, R.string.pwd_not_match);
        } else if (edtPwd.getText().toString().length() < 6 || edtPwd.getText().toString().length() > 16) {
            ToastUtil.show(this, R.string.error_pwd_length);
        } else {
            LoginManager.ReSetPwdRequest request = new LoginManager.ReSetPwdRequest(mailOrPhone, verifyCode, edtPwd.getText().toString());
            EventBus.getDefault().post(request);
        }
    }

    @Override
    public void initialize() {
        mailOrPhone = getIntent().getStringExtra("mailphone");
        verifyCode = getIntent().getStringExtra("code");
    }

    @Override
    public int getLayout() {
        return R.layout.clip_activity_reset_pwd;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginManager.ReSetPwdResponse response) {
        // Status 0 means the reset succeeded and also signed the user in, so the returned SnsBean
        // is stored and the main tabs open.
        if (response.getDataResponse().getStatus() == 0) {
            ToastUtil.show(this, R.string.clip_reset_success);
            MainApp.getInstance().setSnsBean((SnsBean) response.getDataResponse().getData());
            startActivity(new Intent(this, TabActivity.class));
            finish();
            overridePendingTransition(R.anim.no_anim, R.anim.widget_fade_out);
        } else {
            ToastUtil.show(this, response.getDataResponse().getError());
        }
    }

    /**
     * Shows the error's own message and stays on this screen so the user can try again.
     */
    public void onEventMainThread(LoginManager.ReSetPwdResponseError error) {
        ToastUtil.show(this, error.getError());
    }

    /**
     * Returns to ForgetPwdActivity with EXTRA_LOGIN_MODE 1, and finishes this screen so it is not left
     * on the stack.
     */
    private void goToForgetPwd() {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        intent.putExtra(Constant.EXTRA_LOGIN_MODE, 1);
        startActivity(intent);
        finish();
        overridePendingTransition(2131034151, R.anim.password_fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes the app from here; it always returns to ForgetPwdActivity and consumes
        // the event. Other keys use the default handling.
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToForgetPwd();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
