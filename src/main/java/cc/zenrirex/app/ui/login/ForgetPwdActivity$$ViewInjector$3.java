package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Close-view click handler. It returns to the login screen like the back key does.
 */
final class ForgetPwdActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final ForgetPwdActivity target;

    ForgetPwdActivity$$ViewInjector$3(ForgetPwdActivity forgetPwdActivity) {
        this.target = forgetPwdActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.close();
    }
}
