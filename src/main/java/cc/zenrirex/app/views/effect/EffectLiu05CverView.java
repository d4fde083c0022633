package cc.zenrirex.app.views.effect;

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

/**
 * Paints white around a fixed rectangular window: 90 dp from the top, 30 dp from the left and
 * right, and 30 dp from the bottom. No bitmap is drawn, so the window stays transparent and shows
 * whatever lies beneath. Each draw recomputes the window from the current canvas size and stores
 * it in imageRect for callers.
 */
public class EffectLiu05CverView extends View {
    public Rect imageRect;

    public EffectLiu05CverView(Context context) {
        this(context, null);
    }

    public EffectLiu05CverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectLiu05CverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Walks the region's rectangles with RegionIterator and fills each one, covering a shape with
     * a hole.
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
        int topOffset = LocalDisplay.dpToPx(90);
        int leftOffset = LocalDisplay.dpToPx(30);
        int bottomOffset = LocalDisplay.dpToPx(30);
        Rect full = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        // A new Rect is assigned on every draw, so a Rect passed to setImgeRect is replaced at the
        // next draw.
        imageRect = new Rect(leftOffset, topOffset, canvas.getWidth() - leftOffset, canvas.getHeight() - bottomOffset);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Region region = new Region(full);
        region.op(new Region(imageRect), Region.Op.DIFFERENCE);
        drawRegion(canvas, region, paint);
    }

    /**
     * Returns null until the first draw assigns imageRect, unless setImgeRect was called before
     * that.
     */
    public Rect getImgeRect() {
        return imageRect;
    }

    public void setImgeRect(Rect imgeRect) {
        this.imageRect = imgeRect;
    }
}
