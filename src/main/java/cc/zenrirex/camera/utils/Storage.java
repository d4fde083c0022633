package cc.zenrirex.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the camera saves: the primary (built-in) or the secondary (removable) storage's camera
 * folder, chosen with setSaveDirectory; DIRECTORY is the folder in use.
 */
public class Storage {
    /** getAvailableSpace: no storage mounted. */
    public static final long UNAVAILABLE = -1L;
    /** getAvailableSpace: the storage is being checked. */
    public static final long PREPARING = -2L;
    /** getAvailableSpace: the folder can't be made or written. */
    public static final long UNKNOWN_SIZE = -3L;
    private static final String FOLDER = "Camera";

    public static String primaryDirectory;
    public static String secondaryDirectory;
    public static String DIRECTORY;

    /** Finds the camera folders of the primary and, when there is one, the secondary storage. */
    public static void refresh(Context context) {
        primaryDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), FOLDER).getAbsolutePath();
        File[] dirs = context.getExternalFilesDirs(Environment.DIRECTORY_DCIM);
        secondaryDirectory = dirs.length > 1 && dirs[1] != null ? new File(dirs[1], FOLDER).getAbsolutePath() : null;
        if (DIRECTORY == null) {
            DIRECTORY = primaryDirectory;
        }
    }

    public static void setSaveDirectory(String directory) {
        DIRECTORY = directory;
    }

    public static boolean isPrimaryAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSecondaryAvailable(Context context) {
        return secondaryDirectory != null
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(new File(secondaryDirectory).getParentFile()));
    }

    /** Free bytes in DIRECTORY, or UNAVAILABLE, PREPARING or UNKNOWN_SIZE. */
    public static long getAvailableSpace(Context context) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_CHECKING.equals(state)) {
            return PREPARING;
        }
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return UNAVAILABLE;
        }
        if (DIRECTORY == null) {
            refresh(context);
        }
        File dir = new File(DIRECTORY);
        dir.mkdirs();
        if (!dir.isDirectory() || !dir.canWrite()) {
            return UNKNOWN_SIZE;
        }
        try {
            return new StatFs(DIRECTORY).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return UNKNOWN_SIZE;
        }
    }

    /** DIRECTORY/title.jpg */
    public static String generateFilepath(String title) {
        return DIRECTORY + '/' + title + ".jpg";
    }

    /** Writes the bitmap as a JPEG at quality 100, making the folders on the way. */
    public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
