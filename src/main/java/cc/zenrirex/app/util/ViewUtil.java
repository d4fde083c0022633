package cc.zenrirex.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

    /** As printScreen on a white background, for pictures saved or shared as they are. */
    public static Bitmap saveViewScreen(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
