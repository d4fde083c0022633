package cc.zenrirex.camera.utils;

import android.content.Context;

// TEMP (im): the members ResultsQrActivity calls (the camera area writes Util; its version names init initialize).
public class Util {
    public static void init(Context context) {
    }

    public static String createName(long dateTaken) {
        return String.valueOf(dateTaken);
    }
}
