package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Contact row click. It is debounced, then passed to onShareClick, which opens the invite-only
 * contact list.
 */
final class UserShareActivity$$ViewInjector$5 extends DebouncingOnClickListener {
    final cc.zenrirex.app.ui.user.UserShareActivity activity;

    UserShareActivity$$ViewInjector$5(cc.zenrirex.app.ui.user.UserShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onShareClick(view);
    }
}
