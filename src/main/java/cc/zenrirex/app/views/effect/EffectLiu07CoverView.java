/*
 * Whites out the view around a window for a drawable bitmap that is centred horizontally 20 dp
 * below the top. The offsets are fields set during draw, so getTopMargin gives the bottom edge of
 * the bitmap as of the last draw. Before any draw topOffset is 0 and the result is just the bitmap
 * height. Each draw subtracts the window from the full area with a Region and fills the remainder
 * before drawing the bitmap.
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

public class EffectLiu07CoverView extends View {
    public Bitmap bitmap;
    public int topOffset;
    public int leftOffset;

    public EffectLiu07CoverView(Context context) {
        this(context, null);
    }

    public EffectLiu07CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectLiu07CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        topOffset = 0;
        leftOffset = 0;
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.effect_card_a_07);
    }

    /**
     * Fills each rectangle that RegionIterator yields from the region, which paints an area with a
     * hole in it.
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
            topOffset = LocalDisplay.dpToPx(20);
            // Centres horizontally with ceil. A 1080 px canvas and a 700 px bitmap give 190, so
            // the window spans 190 to 890.
            leftOffset = (int)Math.ceil((canvas.getWidth() - bitmap.getWidth()) / 2.0f);
        }
        Rect full = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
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

    public int getTopMargin () {
        // The bottom of the bitmap window. With topOffset 60 and a bitmap 400 px high this returns
        // 460.
        return topOffset + bitmap.getHeight();
    }
}
