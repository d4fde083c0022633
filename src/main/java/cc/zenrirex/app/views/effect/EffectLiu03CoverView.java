/*
 * Frames a centred drawable bitmap with white. Each draw centres the bitmap both ways on the
 * current canvas, stores the offsets in fields, cuts that window from a full-view Region and fills
 * the rest before drawing the bitmap. getTextTopMargin reads the stored topOffset, so it reflects
 * the last draw and uses an offset of 0 before the first one.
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

public class EffectLiu03CoverView extends View {
    public Bitmap bitmap;
    public int topOffset;
    public int leftOffset;

    public EffectLiu03CoverView(Context context) {
        this(context, null);
    }

    public EffectLiu03CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectLiu03CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        topOffset = 0;
        leftOffset = 0;
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.carda03);
    }

    /**
     * Paints a Region by walking its rectangles with RegionIterator and filling each one, since
     * Canvas is given plain rectangles here.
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
        if (bitmap != null) {
            // Centres vertically and rounds up. A canvas 1920 px high with a 1400 px bitmap gives
            // 260.
            topOffset = (int)Math.ceil((canvas.getHeight() - bitmap.getHeight()) / 2.0);
            leftOffset = (int)Math.ceil((canvas.getWidth() - bitmap.getWidth()) / 2.0f);
        }
        Rect full = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        // The window is symmetric, with offsets subtracted from both the right and bottom edges,
        // so with centred offsets it matches the bitmap's bounds to within the rounding.
        Rect center = new Rect(leftOffset, topOffset, canvas.getWidth() - leftOffset, canvas.getHeight() - topOffset);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Region region = new Region(full);
        region.op(new Region(center), Region.Op.DIFFERENCE);
        drawRegion(canvas, region, paint);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, leftOffset, topOffset, paint);
        }
    }

    public int getTextTopMargin () {
        // Returns a point six sevenths of the way down the bitmap. With topOffset 260 and a bitmap
        // 700 px high this gives 260 + 600 = 860.
        return (int)(topOffset + (6 * bitmap.getHeight()) / 7.0f);
    }
}
