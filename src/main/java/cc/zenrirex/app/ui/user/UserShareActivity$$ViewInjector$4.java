package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Weixin row click. It is debounced, then passed to onShareClick, which shares the invite to
 * SHARE_MEDIA.WEIXIN.
 */
final class UserShareActivity$$ViewInjector$4 extends DebouncingOnClickListener {
    final cc.zenrirex.app.ui.user.UserShareActivity activity;

    UserShareActivity$$ViewInjector$4(cc.zenrirex.app.ui.user.UserShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onShareClick(view);
    }
}
