package cc.zenrirex.app.views.swipeback;

import android.app.Activity;
import android.os.Build;

/**
 * Window helpers for swipe-back.
 */
public class Utils {
    private Utils() {
    }

    /** Makes the activity's window translucent, so the activity below shows while it slides. */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
