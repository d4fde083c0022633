/*
 * Caches screen metrics and a language code in static fields, filled once by init from the default
 * display and current locale, and converts dp to px from the cached density. Until init runs with
 * a non-null context the fields stay 0 or null, so every conversion returns 0.
 */
package cc.zenrirex.core.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

/**
 * LocalDisplay helper class
 */
public class LocalDisplay {
    public static int screenWidth = 0;
    public static int SCREEN_WIDTH_PIXELS = 0;
    public static int screenHeight = 0;
    public static float density;
    public static int screenWidthDp = 0;
    public static int screenHeightDp = 0;
    public static boolean initialized = false;
    public static Locale locale;

    public static int LANGUAGE_OTHER = 1;
    public static int LANGUAGE_ZH_CN = 0;
    public static int LANGUAGE_ZH_TW = 2;
    public static int LANGUAGE_ZH_HK = 3;
    public static int language = 0;

    public static void init(Context context) {
        // Later calls return at once, so cached values are never refreshed after the first
        // successful init.
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        screenWidth = dm.widthPixels;
        SCREEN_WIDTH_PIXELS = screenWidth;
        screenHeight = dm.heightPixels;
        density = dm.density;
        // Example: 1080px wide at density 2.75 gives (int) 392.7, so 392dp.
        screenWidthDp = (int) (screenWidth / density);
        screenHeightDp = (int) (screenHeight / density);
        locale = context.getResources().getConfiguration().locale;
        language = getLanguage();
    }

    /**
     * dp to px
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 10dp at density 2.75
        // is 27.5, giving 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * dp of a 320dp wide design, scaled to the screen width : output px
     */
    public static int designDpToPx(float dp) {
        // Scales from a 320dp-wide design: on a 360dp screen 100dp becomes 112.5dp, which dpToPx
        // then converts.
        if (screenWidthDp != 320)
            dp = dp * screenWidthDp / 320;
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * dp to px
     */
    public static int toPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static float dp2pxFloat(float dp) {
        return dp * density;
    }

    public static int designedDP2px(float dp) {
        return designDpToPx(dp);
    }

    /**
     * get the language of current phone
     */
    public static int getLanguage() {

        if (locale != null) {
            // A zh locale maps by country, TW to 2, HK to 3, any other to 0; non-zh gives 1, and a
            // null locale also returns 0, the same as LANGUAGE_ZH_CN.
            if (locale.getLanguage().endsWith("zh")) {
                String country = locale.getCountry();
                if (country.endsWith("TW")) {
                    return LANGUAGE_ZH_TW;
                } else if (country.endsWith("HK")) {
                    return LANGUAGE_ZH_HK;
                } else {
                    return LANGUAGE_ZH_CN;
                }
            } else {
                return LANGUAGE_OTHER;
            }
        }
        return 0;
    }

}
