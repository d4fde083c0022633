// TEMP (camera): stands in for cc.zenrirex.camera.utils.DecodeUtils until its owner lands it.
package cc.zenrirex.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class DecodeUtils {
    public static Bitmap decodeBitmap(Context context, Uri uri, int maxW, int maxH, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }
}
