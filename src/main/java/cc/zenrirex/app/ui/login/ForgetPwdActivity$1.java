package cc.zenrirex.app.ui.login;

import java.util.TimerTask;

/**
 * Runs on the timer thread. It only posts an empty message so that UI work stays in handleMessage.
 */
class ForgetPwdActivity$1 extends TimerTask {
    final ForgetPwdActivity activity;

    ForgetPwdActivity$1(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A tick already running when onDestroy clears the handler sends nothing.
        android.os.Handler handler = this.activity.handler;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
