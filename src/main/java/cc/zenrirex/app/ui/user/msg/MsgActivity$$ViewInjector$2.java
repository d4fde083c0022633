package cc.zenrirex.app.ui.user.msg;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the back image; closes the screen with the slide animation.
 */
final class MsgActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final MsgActivity activity;

    MsgActivity$$ViewInjector$2(MsgActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void doClick(View view) {
        this.activity.closeActivity();
    }
}
