// Stand-in for Mob's com.mob.tools.utils.UIHandler: runs a callback with a message on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return main.post(() -> callback.handleMessage(msg));
    }
}
