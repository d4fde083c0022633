package cc.zenrirex.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

// TEMP (im): the members ResultsQrActivity calls (the camera area writes Storage).
public class Storage {
    public static void init(Context context) {
    }

    public static String getFilePath(String name) {
        return name;
    }

    public static void writeBitmap(String path, Bitmap bitmap) throws IOException {
    }
}
