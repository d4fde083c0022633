package cc.zenrirex.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saving pictures to the gallery, and reading picked pictures back as files. */
public class PictureUtils {

    /** Writes bitmap (when not null) to path as JPEG and lists the file in the gallery. */
    public static void addImageToGallery(Context context, String path, Bitmap bitmap) {
        addImageToGallery(context, path, bitmap, 0);
    }

    /** As above, recording the picture's rotation in degrees. */
    public static void addImageToGallery(Context context, String path, Bitmap bitmap, int orientation) {
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // From Android 10 the gallery's DATA column can't be written: the saved file is scanned in instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            android.media.MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        values.put(MediaStore.MediaColumns.DATA, path);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The file path of a picked picture or clip: a file: URI's path, or the media store's DATA column for a content: URI. */
    public static String getSelectImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return uri.getPath();
    }

    /**
     * Scales the picture at path down to fit within reqWidth x reqHeight and saves it as a JPEG beside
     * it; returns the new file's path (the original path when it cannot be read).
     */
    public static String getSmallBitmap(String path, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth || options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File small = new File(path + ".small.jpg");
        try (FileOutputStream out = new FileOutputStream(small)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        bitmap.recycle();
        return small.getAbsolutePath();
    }
}
