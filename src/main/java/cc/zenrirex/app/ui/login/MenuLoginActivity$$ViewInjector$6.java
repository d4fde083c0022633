package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the login button, which opens LoginActivity in login mode.
 */
final class MenuLoginActivity$$ViewInjector$6 extends DebouncingOnClickListener {
    final MenuLoginActivity activity;

    MenuLoginActivity$$ViewInjector$6(MenuLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onLoginOrRegister(view);
    }
}
