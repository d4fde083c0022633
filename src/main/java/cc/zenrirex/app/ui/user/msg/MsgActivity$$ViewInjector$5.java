package cc.zenrirex.app.ui.user.msg;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarded to MsgActivity.onClick, which acts by view id.
 */
final class MsgActivity$$ViewInjector$5 extends DebouncingOnClickListener {
    final MsgActivity activity;

    MsgActivity$$ViewInjector$5(MsgActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
