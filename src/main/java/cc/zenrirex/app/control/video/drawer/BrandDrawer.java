/*
 * Loads the brand image synchronously through the image loader's drawable scheme and stamps it at
 * (10, 10) on each canvas it is given.
 */
package cc.zenrirex.app.control.video.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cc.zenrirex.app.R;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BrandDrawer {
    public Paint mPaint;
    public Bitmap mBitmap;
    public int width;
    public int height;

    public BrandDrawer(int width, int height){
        mBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.video_brand);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
    }

    public void draw(Canvas canvas, boolean reverse) {
        // Skips drawing if loading failed or the bitmap was recycled.
        if(mBitmap != null && !mBitmap.isRecycled()){
            canvas.drawBitmap(mBitmap, 10, 10, mPaint);
        }
    }

    /**
     * Recycles the bitmap and clears the reference, so later draw calls do nothing.
     */
    public void end(){
        if(mBitmap != null && !mBitmap.isRecycled()){
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
