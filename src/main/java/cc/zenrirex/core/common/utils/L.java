package cc.zenrirex.core.common.utils;

import android.util.Log;

/** Debug logging under one tag. */
public class L {
    private static final String TAG = "ZenriRex";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void a(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
