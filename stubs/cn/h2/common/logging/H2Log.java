// Stand-in for the h2 ad SDK's cn.h2.common.logging.H2Log: logs under the tag "H2".
package cn.h2.common.logging;

import android.util.Log;

public final class H2Log {
    public static void d(String message) {
        Log.d("H2", message);
    }

    public static void d(String message, Throwable t) {
        Log.d("H2", message, t);
    }

    public static void i(String message) {
        Log.i("H2", message);
    }

    public static void v(String message) {
        Log.v("H2", message);
    }

    public static void e(String message) {
        Log.e("H2", message);
    }
}
