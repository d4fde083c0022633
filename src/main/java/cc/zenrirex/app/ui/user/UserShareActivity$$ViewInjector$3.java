package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Weibo row click. It is debounced, then passed to onShareClick, which opens the invite-only weibo
 * friend list.
 */
final class UserShareActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final cc.zenrirex.app.ui.user.UserShareActivity activity;

    UserShareActivity$$ViewInjector$3(cc.zenrirex.app.ui.user.UserShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onShareClick(view);
    }
}
