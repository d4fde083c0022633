package cc.zenrirex.gallery.utils;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, created once. */
public final class HandlerUtils {
    private static Handler mainHandler;

    private HandlerUtils() {
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
