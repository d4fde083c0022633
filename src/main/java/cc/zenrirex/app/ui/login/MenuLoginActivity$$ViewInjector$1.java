package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the skip view, which closes the screen.
 */
final class MenuLoginActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final MenuLoginActivity activity;

    MenuLoginActivity$$ViewInjector$1(MenuLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.watch();
    }
}
