// Stand-in for the h2 ad SDK's cn.h2.common.util.Visibility: whether a view visibility counts as on screen.
package cn.h2.common.util;

import android.view.View;

public final class Visibility {
    public static boolean isScreenVisible(int visibility) {
        return visibility == View.VISIBLE;
    }

    public static boolean hasScreenVisibilityChanged(int oldVisibility, int newVisibility) {
        return isScreenVisible(oldVisibility) != isScreenVisible(newVisibility);
    }
}
