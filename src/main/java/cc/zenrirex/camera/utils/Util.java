// TEMP (edit): stands in for the missing cc.zenrirex.camera.utils.Util (the members the edit and publish screens call).
package cc.zenrirex.camera.utils;

import android.content.Context;

public class Util {
    public static void initialize(Context context) {
    }

    public static String formatFileName(long time) {
        return "IMG_" + time;
    }

    public static String createFileName(long time) {
        return "IMG_" + time;
    }
}
