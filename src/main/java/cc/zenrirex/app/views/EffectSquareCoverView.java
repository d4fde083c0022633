/*
 * Covers everything outside an inset rectangle with opaque white, leaving a clear window. The
 * window is inset 20 design dp at each side, 40 at the top and 65 at the bottom, converted to
 * pixels by LocalDisplay when the view is created.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.core.common.utils.LocalDisplay;

public class EffectSquareCoverView extends View {
    public int bottomInset = LocalDisplay.designDpToPx(65.0F);
    public int topInset = LocalDisplay.designDpToPx(40.0F);
    public int sideInset = LocalDisplay.designDpToPx(20.0F);

    public EffectSquareCoverView(Context context) {
        this(context, null);
    }

    public EffectSquareCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectSquareCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void drawRegion(Canvas canvas, Region region, Paint paint) {
        RegionIterator iterator = new RegionIterator(region);

        Rect rect = new Rect();
        // A region left by a difference can consist of several rectangles; each one is filled in
        // turn.
        while (iterator.next(rect)) {
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Normal view drawing runs first, so the white frame lands on top of it.
        super.draw(canvas);

        Rect canvasRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        // Example with insets of 20, 40 and 65 px on a 400x600 canvas: the window is
        // (20,40)-(380,535), and the white covers the rest.
        Rect insetRect = new Rect(sideInset, topInset, canvas.getWidth() - sideInset, canvas.getHeight() - bottomInset);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        // Paint everything outside the inset rectangle
        Region canvasRegion = new Region(canvasRect);
        canvasRegion.op(new Region(insetRect), Region.Op.DIFFERENCE);

        drawRegion(canvas, canvasRegion, paint);
    }
}
