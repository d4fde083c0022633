// Stand-in for the h2 ad SDK's cn.h2.common.util.Dips: dips to pixels.
package cn.h2.common.util;

import android.content.Context;

public final class Dips {
    public static int asIntPixels(float dips, Context context) {
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
