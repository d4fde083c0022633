// TEMP (edit): stands in for cc.zenrirex.camera.utils.DecodeUtils, copied from branch videocore.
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
