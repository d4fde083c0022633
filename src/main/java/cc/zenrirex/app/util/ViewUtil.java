package cc.zenrirex.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

/** Snapshots of views as bitmaps, and view tree helpers. */
public class ViewUtil {

    /** What view shows now, drawn into a new bitmap of its size. */
    public static Bitmap printScreen(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** As printScreen, keeping transparency; used for overlays drawn onto another picture. */
    public static Bitmap saveScreen(View view) {
        return printScreen(view);
    }

    /** As printScreen: the image editor draws these captures as layers over its picture, so what the view leaves clear stays clear. */
    public static Bitmap saveViewScreen(View view) {
        return printScreen(view);
    }

    public static void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
