package cc.zenrirex.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** TEMP: camera's Storage, only the members the video editor calls (init, storage choice, DIRECTORY, saveBitmap). */
public class Storage {
    public static final int PRIMARY_STORAGE = 0;
    public static final int SECONDARY_STORAGE = 1;
    public static String DIRECTORY;
    private static File primaryDirectory;
    private static File secondaryDirectory;

    public static void init(Context context) {
        primaryDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        secondaryDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (DIRECTORY == null) {
            setStorage(PRIMARY_STORAGE);
        }
    }

    public static void setStorage(int storage) {
        File dir = storage == SECONDARY_STORAGE ? secondaryDirectory : primaryDirectory;
        if (dir != null) {
            dir.mkdirs();
            DIRECTORY = dir.getAbsolutePath();
        }
    }

    public static boolean isPrimaryAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSecondaryAvailable(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DCIM) != null;
    }

    public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
