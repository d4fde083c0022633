/*
 * Covers the view in white except a rectangular hole, and lets touches inside the hole reach the
 * views beneath. Each draw recomputes the hole from fixed margins converted by LocalDisplay.toPx
 * (top 15, left 10, right 110, bottom 25) and stores it in holeRect. onTouchEvent reads that
 * stored rectangle, so touch handling follows the last drawn layout.
 */
package cc.zenrirex.app.views.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cc.zenrirex.core.common.utils.LocalDisplay;

public class EffectLiu08CoverView extends View {
    public int topMargin;
    public int leftMargin;
    public Rect holeRect;

    public EffectLiu08CoverView(Context context) {
        this(context, null);
    }

    public EffectLiu08CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectLiu08CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        topMargin = 0;
        leftMargin = 0;
        holeRect = new Rect();
    }

    /**
     * Fills each rectangle of the region in turn via RegionIterator, which paints the frame around
     * the hole.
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
        topMargin = LocalDisplay.toPx(15);
        leftMargin = LocalDisplay.toPx(10);
        int rightMargin = LocalDisplay.toPx(110);
        int bottomMargin = LocalDisplay.toPx(25);
        Rect full = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        // holeRect is reused and overwritten in place on every draw. For example, a 1000 px wide
        // canvas with a 200 px right margin puts the hole's right edge at 800.
        holeRect.set(leftMargin, topMargin, canvas.getWidth() - rightMargin, canvas.getHeight() - bottomMargin);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Region region = new Region(full);
        region.op(new Region(holeRect), Region.Op.DIFFERENCE);
        drawRegion(canvas, region, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true, consuming the event, for points outside the hole, and false inside so the
        // event passes on. Before the first draw holeRect is empty, contains is false, and every
        // touch is consumed.
        return !holeRect.contains((int)event.getX(), (int)event.getY());
    }
}
