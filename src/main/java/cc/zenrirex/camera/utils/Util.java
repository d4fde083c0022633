package cc.zenrirex.camera.utils;

import android.content.Context;

/** TEMP: the members the shell calls (the class is missing). */
public class Util {
    public static void init(Context context) {
    }

    public static String createFileName(long dateTaken) {
        return dateTaken + ".jpg";
    }
}
