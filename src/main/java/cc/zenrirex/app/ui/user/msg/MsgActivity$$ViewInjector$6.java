package cc.zenrirex.app.ui.user.msg;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls sendReply.
 */
final class MsgActivity$$ViewInjector$6 extends DebouncingOnClickListener {
    final MsgActivity activity;

    MsgActivity$$ViewInjector$6(MsgActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void doClick(View view) {
        this.activity.sendReply();
    }
}
