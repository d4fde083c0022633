/*
 * Draws up to two badge bitmaps over the superclass image after it paints: a verification badge
 * centred at 80% of width and height, and a VIP badge in the top-right corner. setVertify and
 * setVip load their badge synchronously through Universal Image Loader only when none usable is
 * held, release it when disabled, and invalidate to redraw.
 */
package cc.zenrirex.app.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.ImageLoader;

public class VertifyImageView extends CircleImageView {
    public Bitmap verifyBitmap = null;
    public Bitmap vipBitmap = null;
    public RectF drawRect = new RectF();
    public boolean verifyEnabled = false;
    public boolean vipEnabled = false;
    /**
     * Side length of the last badge computed; onDraw overwrites it for each badge it draws.
     */
    public float badgeSize = 0;

    public VertifyImageView(Context context) {
        super(context);
    }

    public VertifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VertifyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // On a 200 by 200 canvas the badge is 50 px and centred at 160, so the rect spans 135 to
        // 185 on both axes; the int casts drop fractions.
        if (verifyEnabled && verifyBitmap != null && !verifyBitmap.isRecycled()) {
            badgeSize = canvas.getWidth()/4f;
            drawRect.left = (int)((canvas.getWidth()/5f)*4f - badgeSize/2f);
            drawRect.top = (int)((canvas.getHeight()/5f)*4f - badgeSize/2f);
            drawRect.right= (int)((canvas.getWidth()/5f)*4f + badgeSize/2f);
            drawRect.bottom = (int)((canvas.getHeight()/5f)*4f + badgeSize/2f);
            canvas.drawBitmap(verifyBitmap, null, drawRect, null);
        }
        // On a 300 px wide canvas the badge is 100 px, spanning x 200 to 300 and y 0 to 100; it is
        // drawn after the verification badge, so it lies on top where they overlap.
        if (vipEnabled && vipBitmap != null && !vipBitmap.isRecycled()) {
            badgeSize = canvas.getWidth()/3f;
            drawRect.left = canvas.getWidth() - badgeSize;
            drawRect.top = 0;
            drawRect.right= canvas.getWidth();
            drawRect.bottom = badgeSize;
            canvas.drawBitmap(vipBitmap, null, drawRect, null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The value stored here lasts only until the next onDraw, which recomputes badgeSize from
        // the canvas width before drawing.
        badgeSize = widthMeasureSpec/4f;
    }

    public void setVertify(boolean isVertify) {
        this.verifyEnabled = isVertify;

        if (verifyEnabled) {
            if (verifyBitmap == null || verifyBitmap.isRecycled()) {
                // loadImageSync blocks the calling thread until the image is decoded.
                verifyBitmap = ImageLoader.getInstance().loadImageSync("drawable://2131233423");
            }
        } else {
            // Dropping the reference makes a later enable load the badge again.
            verifyBitmap = null;
        }
        invalidate();
    }

    public void setVip(boolean isVip) {
        this.vipEnabled = isVip;

        if (vipEnabled) {
            if (vipBitmap == null || vipBitmap.isRecycled()) {
                vipBitmap = ImageLoader.getInstance().loadImageSync("drawable://2131232570");
            }
        } else{
            vipBitmap = null;
        }

        invalidate();
    }
}
