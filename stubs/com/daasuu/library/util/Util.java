// Stand-in for FPSAnimator's com.daasuu.library.util.Util.
package com.daasuu.library.util;

import android.content.Context;

public class Util {
    /** 0..1 to 0..255. */
    public static int convertAlphaFloatToInt(float alpha) {
        return (int) (Math.max(0f, Math.min(1f, alpha)) * 255);
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
