package cc.zenrirex.core.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Reads image orientation from EXIF data or from the media store.
 */
public class ExifUtils {

    /**
     * Get the orientation from an image path.
     *
     * @param path The absolute path to the image.
     * @return The degrees to rotate to make the image upright.
     */
    public static int getRotationFromPath(String path) {
        // Normal, undefined and mirrored orientations all yield 0, as does an IOException.
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as 0, which falls through the switch to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
        }
        return degree;
    }


    /**
     * Get the orientation from a content Uri.
     *
     * @param context The context used to query the content resolver.
     * @param uri     The content Uri of the image.
     * @return The orientation stored for the image, or 0.
     */
    public static int getRotationFromUri(Context context, Uri uri) {
        if (uri == null || context == null)
            return 0;

        String scheme = uri.getScheme();
        // file: Uris always return 0 here; for those, use getRotationFromPath with the path.
        if (scheme == null || "file".equals(scheme))
            return 0;
        if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            // A query that throws or returns a null cursor gives 0.
            Cursor cursor;
            try {
                cursor = context.getContentResolver()
                        .query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION,
                                MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor == null)
                    return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

            int orientation = 0;
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            int filenameID = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            try {
                // Only the first row is read. A missing column or an empty result yields 0, and
                // the finally block closes the cursor on every path.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (idx > -1) {
                        orientation = cursor.getInt(idx);
                    }
                }
                return orientation;
            } finally {
                cursor.close();
            }
        }
        // Any other scheme returns 0.
        return 0;
    }

}
