package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Send-button click handler. The debouncing base drops rapid repeat clicks.
 */
final class ForgetPwdActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final ForgetPwdActivity target;

    ForgetPwdActivity$$ViewInjector$1(ForgetPwdActivity forgetPwdActivity) {
        this.target = forgetPwdActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.sendVCode();
    }
}
