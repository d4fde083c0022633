package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Confirm-button click handler. It runs the format checks, then posts the verification request.
 */
final class ForgetPwdActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final ForgetPwdActivity target;

    ForgetPwdActivity$$ViewInjector$2(ForgetPwdActivity forgetPwdActivity) {
        this.target = forgetPwdActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.verifyCode();
    }
}
