package cc.zenrirex.camera.utils;

import android.graphics.Bitmap;

/** TEMP (coins): the member the coins packages call. */
public class Storage {
    public static void saveBitmap(String path, Bitmap bitmap) {
    }
}
