/*
 * Covers the view in white except a window that fills the view apart from side margins, a top
 * offset and a fixed bottom band, and lets touches inside the window pass through to views
 * beneath. The three insets are set once when the view is created. Each draw rebuilds imageRect
 * and topMargin from the canvas size, subtracts the window from the full-canvas region and fills
 * the remainder through drawRegion.
 */
package cc.zenrirex.app.views.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cc.zenrirex.core.common.utils.LocalDisplay;

public class EffectQing06CoverView extends View {

    public Rect imageRect = new Rect();
    public int bottomHeight = LocalDisplay.designDpToPx(65f);
    public int topOffset = LocalDisplay.designDpToPx(30f);
    public int sideMargin = LocalDisplay.designDpToPx(15f);

    public int topMargin;
    public EffectQing06CoverView(Context context) {
        this(context, null);
    }

    public EffectQing06CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectQing06CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    // Fills every rectangle that makes up the region.
    public final void drawRegion(Canvas canvas, Region kReg, Paint kPaint){

        RegionIterator kRegIter = new RegionIterator(kReg);
        Rect kRect = new Rect();
        while( kRegIter.next(kRect)){
            canvas.drawRect(kRect, kPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);


        Rect rect = new Rect(0,0,canvas.getWidth(),canvas.getHeight());
        // Both window dimensions follow the canvas: on a 1080 by 1920 canvas with insets of 45, 90
        // and 195 pixels, the window is (45, 90, 1035, 1725).
        imageRect.set(sideMargin,topOffset,canvas.getWidth()-sideMargin,canvas.getHeight() - bottomHeight);

        // This is the window's bottom edge, 1725 in that example, where the bottom band begins;
        // getTopMargin returns 0 until the first draw.
        topMargin = canvas.getHeight() - bottomHeight;

        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        Region kReg = new Region(rect);
        Region kRegDst = new Region(imageRect);
        kReg.op(kRegDst, Region.Op.DIFFERENCE);
        drawRegion(canvas, kReg, paint);


    }
    public int getBottomheight(){
        return this.bottomHeight;
    }
    public int getTopMargin(){
        return topMargin;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!imageRect.contains((int) event.getX(), (int) event.getY())) {
            return true;
        }

        return false;
    }
}
