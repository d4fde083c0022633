/*
 * Stretches a whole bitmap into a target rectangle from (0, 0) to the width and height set by the
 * caller, fading it by the alpha passed to draw.
 */
package cc.zenrirex.app.control.video.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.daasuu.library.drawer.BaseDrawer;

/**
 * Simple image Drawer.
 *
 */
public class ImageClipDrawer extends BaseDrawer {

    private Bitmap mBitmap;
    private int width = 0;
    private int height = 0;
    private Rect mBitmapRect = new Rect();
    private Rect mDpSizeRect = new Rect();


    public ImageClipDrawer(Bitmap bitmap) {
        super(new Paint());
        mBitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas, float texMatrix, float vertexMatrix, int time, int drawCount, int frameUsedCount, boolean first) {
        if(mBitmap == null){
            return;
        }
        // A bitmap recycled elsewhere is dropped, and every later call returns early.
        if(mBitmap.isRecycled()){
            mBitmap = null;
            return;
        }
        // The fourth draw argument is used as the paint alpha.
        mPaint.setAlpha(time);

        mBitmapRect.set(0,0, mBitmap.getWidth(), mBitmap.getHeight());
        // Width and height start at 0, so nothing visible is drawn until both setters run.
        mDpSizeRect.set(0, 0,  width, height);
        canvas.drawBitmap(mBitmap, mBitmapRect, mDpSizeRect, mPaint);
    }

    /**
     * Returns the bitmap's own size, not the target size.
     */
    @Override
    public float getHeight() {
        return mBitmap == null? 0 : (float)(mBitmap.getHeight());
    }

    @Override
    public float getWidth() {
        return mBitmap == null? 0 : (float)(mBitmap.getWidth());
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void end() {
        if(mBitmap != null && !mBitmap.isRecycled()){
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
