package cc.zenrirex.app.ui.user.msg;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tab click. selectTab picks the page from the view id.
 */
final class MsgActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final MsgActivity activity;

    MsgActivity$$ViewInjector$3(MsgActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void doClick(View view) {
        this.activity.selectTab(view);
    }
}
