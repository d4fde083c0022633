package cc.zenrirex.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture from a file or content uri, sampled down by powers of two so that it fits in
 * maxW x maxH.
 */
public class DecodeUtils {
    public static Bitmap decodeBitmap(Context context, Uri uri, int maxW, int maxH, BitmapFactory.Options options) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int sample = 1;
        while (maxW > 0 && maxH > 0 && (options.outWidth / (sample * 2) >= maxW || options.outHeight / (sample * 2) >= maxH)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath(), options);
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
