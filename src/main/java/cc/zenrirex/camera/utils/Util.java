package cc.zenrirex.camera.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cc.zenrirex.camera.CameraController.CameraController;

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
        view.setEnabled(true);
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

    /**
     * The largest picture size whose shape is nearest the view's (long side over short side), or
     * null when there are none.
     */
    public static CameraController.Size getOptimalPictureSize(int viewWidth, int viewHeight, List<CameraController.Size> sizes) {
        if (sizes == null || sizes.isEmpty() || viewWidth == 0 || viewHeight == 0) {
            return null;
        }
        double target = Math.max(viewWidth, viewHeight) / (double) Math.min(viewWidth, viewHeight);
        CameraController.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (CameraController.Size size : sizes) {
            double diff = Math.abs(Math.max(size.width, size.height) / (double) Math.min(size.width, size.height) - target);
            if (best == null || diff < bestDiff - 0.01
                    || (Math.abs(diff - bestDiff) <= 0.01 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
