package cc.zenrirex.app.ui.user.msg;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the text field, forwarded to MsgActivity.onClick.
 */
final class MsgActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final MsgActivity activity;

    MsgActivity$$ViewInjector$1(MsgActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
