package cc.zenrirex.app.util;

import android.util.Log;

/** Info logging under one tag. */
public class L {
    private static final String TAG = "ZenriRex";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
