package cc.zenrirex.app.util;

import android.content.Context;

/** TEMP: UIhelper, only the members the discover screens call. */
public class UIhelper {
    public static void startUserDetailsAct(Context context, String uid) {
    }
}
