package cc.zenrirex.app.util;

import android.app.Activity;

/** TEMP (coins): the member the coins packages call. */
public class UIhelper {
    public static void intoCamare(Activity context, boolean crop, boolean compress, int fixAspectX, int fixAspectY, int requestCode) {
    }
}
