package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the close icon, which returns to ForgetPwdActivity.
 */
final class ReSetPwdActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final ReSetPwdActivity activity;

    ReSetPwdActivity$$ViewInjector$1(ReSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.close();
    }
}
