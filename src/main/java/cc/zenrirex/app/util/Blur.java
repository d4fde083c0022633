/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur and returns a new mutable bitmap. The
 * bitmap passed in is recycled, so callers must not draw it afterwards.
 */
package cc.zenrirex.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 高斯模糊功能性类
 */
public class Blur {

    /**
     * 默认模糊的半径为10
     */
    private static final int DEFAULT_BLUR_RADIUS = 10;

    public static Bitmap apply(Context context, Bitmap sentBitmap) {
        return apply(context, sentBitmap, DEFAULT_BLUR_RADIUS);
    }

    public static Bitmap apply(Context context, Bitmap sentBitmap, int radius) {
        if (null == sentBitmap || sentBitmap.isRecycled()) {
            return null;
        }
        // The copy keeps the source config, or uses ARGB_8888 when the config is null, and
        // receives the blurred pixels.
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : sentBitmap.getConfig(), true);
        final RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // ScriptIntrinsicBlur accepts radii greater than 0 and up to 25; values outside that range
        // throw.
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        //资源回收
        sentBitmap.recycle();
        // All RenderScript objects are destroyed after the result has been copied into the bitmap.
        rs.destroy();
        input.destroy();
        output.destroy();
        script.destroy();
        return bitmap;
    }
}
