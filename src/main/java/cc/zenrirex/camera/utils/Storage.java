package cc.zenrirex.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

/** TEMP: the members the shell calls (the class is missing). */
public class Storage {
    public static void init(Context context) {
    }

    public static String getImagePath(String name) {
        return name;
    }

    public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
    }
}
