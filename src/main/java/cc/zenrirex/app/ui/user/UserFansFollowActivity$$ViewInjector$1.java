package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back button click on the fans/follow page. DebouncingOnClickListener filters repeat clicks, then
 * this closes the page through finishPage.
 */
final class UserFansFollowActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final cc.zenrirex.app.ui.user.UserFansFollowActivity activity;

    UserFansFollowActivity$$ViewInjector$1(cc.zenrirex.app.ui.user.UserFansFollowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.finishPage();
    }
}
