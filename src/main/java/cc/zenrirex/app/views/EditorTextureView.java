/*
 * Texture view from the FPSTextureView library whose display objects can also be drawn off-screen
 * into a reusable bitmap, one frame per drawFrame call, with an optional BrandDrawer drawn last on
 * top. drawFrame clears the bitmap and draws the non-null display objects in sorted order. It then
 * ends and removes the ones that report finished, and applies the brand layer. tickStop releases
 * the bitmap, canvas and brand drawer before the library's own stop.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import cc.zenrirex.app.control.video.drawer.BrandDrawer;

import com.daasuu.library.DisplayBase;
import com.daasuu.library.FPSTextureView;

import java.util.Collections;

public class EditorTextureView extends FPSTextureView {
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint paint = new Paint();
    public BrandDrawer brandDrawer;

    public EditorTextureView(Context context) {
        super(context);
    }

    public EditorTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditorTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public FPSTextureView tickStop() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        canvas = null;
        if (brandDrawer != null) {
            brandDrawer.end();
            brandDrawer = null;
        }

        return super.tickStop();
    }

    public BrandDrawer getBrandDrawer() {
        return brandDrawer;
    }

    public void ensureBitmap(boolean wide) {
        if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            // The old bitmap is recycled before it is replaced, so any bitmap an earlier drawFrame
            // returned becomes unusable.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (wide) {
                // Frames are a fixed 480 px wide whatever the view size: 480x270 when wide,
                // otherwise 480x480.
                bitmap = Bitmap.createBitmap(480, 270, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
            }
            canvas = new Canvas(bitmap);
            paint.setAntiAlias(true);
        }
    }

    public Bitmap drawFrame(boolean wide) {
        // Holds this view's lock while the frame is drawn and the display lists change, so other
        // code locking on this view does not interleave with it.
        synchronized (EditorTextureView.this) {
            ensureBitmap(wide);
            if (canvas != null) {
                // Clearing to transparent makes each frame start empty instead of on top of the
                // previous one.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mDrawingList.addAll(mDisplayList);
                mDrawingList.removeAll(Collections.singleton(null));
                // Draw order follows DisplayBase's natural ordering.
                Collections.sort(mDrawingList);

                for (DisplayBase displayBase : mDrawingList) {
                    if (displayBase == null) {
                        continue;
                    }
                    displayBase.draw(canvas, false);
                }
                mDrawingList.clear();
                if (mDisplayList.size() > 0) {
                    // Walking backwards keeps removal at index i from shifting entries that have
                    // not been checked yet.
                    for (int i = mDisplayList.size() - 1; i >= 0; i--) {
                        if (mDisplayList.get(i).isFinished()) {
                            mDisplayList.get(i).getmDrawer().end();
                            removeChildAt(i);
                        }
                    }
                }
                if (brandDrawer != null) {
                    brandDrawer.draw(canvas, false);
                }

                // The same bitmap is returned on every call and overwritten by the next, so
                // callers must use or copy it before another frame is drawn.
                return bitmap;
            }
        }
        // Reached when no canvas exists, for example after tickStop cleared it while the old
        // bitmap's size still matches the view.
        return null;
    }

    public void setBrandDrawer(BrandDrawer brandDrawer) {
        this.brandDrawer = brandDrawer;
    }
}
