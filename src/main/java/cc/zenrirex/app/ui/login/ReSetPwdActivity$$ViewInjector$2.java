package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the confirm button, which validates and sends the reset.
 */
final class ReSetPwdActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final ReSetPwdActivity activity;

    ReSetPwdActivity$$ViewInjector$2(ReSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.sure();
    }
}
