package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * QQ row click. It is debounced, then passed to onShareClick, which shares the invite to
 * SHARE_MEDIA.QQ.
 */
final class UserShareActivity$$ViewInjector$6 extends DebouncingOnClickListener {
    final cc.zenrirex.app.ui.user.UserShareActivity activity;

    UserShareActivity$$ViewInjector$6(cc.zenrirex.app.ui.user.UserShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onShareClick(view);
    }
}
