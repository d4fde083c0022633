package cc.zenrirex.camera.utils;

import android.graphics.Bitmap;

import java.io.IOException;

/** TEMP: the members the shell calls (the class is missing). */
public class Storage {
    public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
    }
}
