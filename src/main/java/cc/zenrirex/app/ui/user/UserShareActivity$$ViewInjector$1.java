package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back button click on the share page. It is debounced, then passed to onShareClick, which closes
 * the page for img_back.
 */
final class UserShareActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final cc.zenrirex.app.ui.user.UserShareActivity activity;

    UserShareActivity$$ViewInjector$1(cc.zenrirex.app.ui.user.UserShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onShareClick(view);
    }
}
