package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the weibo icon, which starts the third-party login.
 */
final class MenuLoginActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final MenuLoginActivity activity;

    MenuLoginActivity$$ViewInjector$3(MenuLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onOtherLoginClick(view);
    }
}
