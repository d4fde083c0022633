package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that calls back(). Its debouncing base ignores repeat clicks that come in quick
 * succession.
 */
final class UserSearchActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final UserSearchActivity target;

    UserSearchActivity$$ViewInjector$1(UserSearchActivity activity) {
        this.target = activity;
    }

    @Override
    public void doClick(View view) {
        this.target.back();
    }
}
