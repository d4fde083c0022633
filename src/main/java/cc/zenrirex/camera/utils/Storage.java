// TEMP (edit): stands in for the missing cc.zenrirex.camera.utils.Storage (the members the edit and publish screens call).
package cc.zenrirex.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Storage {
    public static final String DEFAULT_DIRECTORY = "default";
    public static final String FALLBACK_DIRECTORY = "fallback";
    private static File root;

    public static void initialize(Context context) {
        root = context.getFilesDir();
    }

    public static void setStorageDirectory(String directory) {
    }

    public static boolean isDefaultStorageAvailable(Context context) {
        return true;
    }

    public static boolean isFallbackStorageAvailable(Context context) {
        return true;
    }

    public static void createFilePath(String name) {
        if (root != null) {
            root.mkdirs();
        }
    }

    public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
    }
}
