// TEMP (data): stands in for RongCloud's io.rong.imkit.RLog until the IM stand-in lands.
package io.rong.imkit;

import android.util.Log;

public class RLog {
    public static void e(Object obj, String tag, String msg) {
        Log.e(obj.getClass().getSimpleName() + ":" + tag, String.valueOf(msg));
    }
}
