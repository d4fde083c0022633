/*
 * Paints a white cover over the whole view except a window showing a drawable bitmap. The window
 * is centred horizontally and placed 40 design dp from the top. The bitmap is decoded once in the
 * constructor. Each draw rebuilds the window from the current canvas size, subtracts it from the
 * full area with Region.Op.DIFFERENCE, fills the remaining rectangles white, and then draws the
 * bitmap into the window.
 */
package cc.zenrirex.app.views.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class EffectLiu01CoverView extends View {
    public Bitmap bitmap;

    public EffectLiu01CoverView(Context context) {
        this(context, null);
    }

    public EffectLiu01CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectLiu01CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.card_liu01_image);
    }

    /**
     * A Region can be a union of several rectangles. RegionIterator yields them one at a time into
     * the reused r, and each one is filled, so a hole cut from the middle leaves bands above,
     * below and to both sides painted.
     */
    public final void drawRegion(Canvas canvas, Region region, Paint paint) {
        final RegionIterator iterator = new RegionIterator(region);
        final Rect r = new Rect();
        while (iterator.next(r))
            canvas.drawRect(r, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int topOffset = 0;
        int leftOffset = 0;
        if (bitmap != null) {
            topOffset = LocalDisplay.designDpToPx(40);
            // The left offset centres the bitmap and rounds up. A 1080 px canvas and a 900 px
            // bitmap give 90, so the window spans 90 to 990.
            leftOffset = (int)Math.ceil((canvas.getWidth() - bitmap.getWidth()) / 2.0f);
        }
        Rect full = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        // The window is exactly the bitmap's size, so the bitmap drawn afterwards fills it while
        // white covers everything around it.
        Rect top = new Rect(leftOffset, topOffset, canvas.getWidth() - leftOffset, topOffset + bitmap.getHeight());
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Region region = new Region(full);
        region.op(new Region(top), Region.Op.DIFFERENCE);
        drawRegion(canvas, region, paint);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, leftOffset, topOffset, paint);
        }
    }
}
