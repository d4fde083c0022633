package cc.zenrirex.camera.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Camera helpers: file names, orientation rounding, fades and dp. */
public class Util {
    /** Degrees past a 45-degree boundary before the rounded orientation follows. */
    private static final int ORIENTATION_HYSTERESIS = 5;
    private static final int FADE_DURATION = 400;
    private static float density = 1f;
    private static SimpleDateFormat jpegNameFormat;
    private static long lastDate;
    private static int sameSecondCount;

    public static void initialize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        jpegNameFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US);
    }

    /** IMG_yyyyMMdd_HHmmss, with _1, _2... added for more names in the same second. */
    public static synchronized String createJpegName(long dateTaken) {
        if (jpegNameFormat == null) {
            jpegNameFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US);
        }
        String name = jpegNameFormat.format(new Date(dateTaken));
        if (dateTaken / 1000 == lastDate / 1000) {
            sameSecondCount++;
            return name + "_" + sameSecondCount;
        }
        lastDate = dateTaken;
        sameSecondCount = 0;
        return name;
    }

    /** The orientation rounded to 0, 90, 180 or 270, keeping the last one near a boundary. */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = (dist >= 45 + ORIENTATION_HYSTERESIS);
        }
        if (changeOrientation) {
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    public static void fadeIn(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0F, 1F);
        animation.setDuration(FADE_DURATION);
        view.startAnimation(animation);
    }

    public static void fadeOut(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.setEnabled(false);
        Animation animation = new AlphaAnimation(1F, 0F);
        animation.setDuration(FADE_DURATION);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
