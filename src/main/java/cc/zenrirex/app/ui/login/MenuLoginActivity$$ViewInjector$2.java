package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the qq icon, which starts the third-party login.
 */
final class MenuLoginActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final MenuLoginActivity activity;

    MenuLoginActivity$$ViewInjector$2(MenuLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onOtherLoginClick(view);
    }
}
