package cc.zenrirex.app.ui.user.msg;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same as the other tab listener; selectTab tells the two apart by id.
 */
final class MsgActivity$$ViewInjector$4 extends DebouncingOnClickListener {
    final MsgActivity activity;

    MsgActivity$$ViewInjector$4(MsgActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void doClick(View view) {
        this.activity.selectTab(view);
    }
}
