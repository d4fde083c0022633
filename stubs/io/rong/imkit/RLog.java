// Stand-in for RongCloud's io.rong.imkit.RLog: the kit's log, to android.util.Log.
package io.rong.imkit;

import android.util.Log;

public class RLog {
    public static void e(Object obj, String tag, String msg) {
        Log.e(obj.getClass().getSimpleName() + ":" + tag, String.valueOf(msg));
    }

    public static void d(Object obj, String tag, String msg) {
        Log.d(obj.getClass().getSimpleName() + ":" + tag, String.valueOf(msg));
    }
}
