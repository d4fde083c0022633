package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the register button, which opens LoginActivity in register mode.
 */
final class MenuLoginActivity$$ViewInjector$7 extends DebouncingOnClickListener {
    final MenuLoginActivity activity;

    MenuLoginActivity$$ViewInjector$7(MenuLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onLoginOrRegister(view);
    }
}
