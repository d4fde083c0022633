package cc.zenrirex.core.common.utils;

import android.util.Log;

/** TEMP stand-in for the foundation helper's L (members used by widgets). */
public class L {
    public static void log(String msg) {
        Log.d("zenrirex", msg);
    }
}
