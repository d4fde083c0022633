package cc.zenrirex.app.util;

import android.content.Context;

/** TEMP stand-in for the foundation helper's UIhelper (members used by widgets). */
public class UIhelper {
    public static void startUserDetailsAct(Context context, String uid) {
    }
}
