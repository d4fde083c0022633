package cc.zenrirex.app.ui.user;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the back view. It forwards to onShareTouch, whose false result lets the click
 * still go through.
 */
final class UserShareActivity$$ViewInjector$2
        implements View.OnTouchListener {
    final cc.zenrirex.app.ui.user.UserShareActivity activity;

    UserShareActivity$$ViewInjector$2(cc.zenrirex.app.ui.user.UserShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.onShareTouch(view, event);
    }
}
