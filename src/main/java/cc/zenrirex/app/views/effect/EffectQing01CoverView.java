/*
 * Covers the view in white except a fixed-height window inset by equal top and side margins, and
 * passes touches inside that window on to views beneath. The margins and height are set once from
 * LocalDisplay.dpToPx when the view is created. Each draw rebuilds imageRect from the current
 * canvas width, removes it from the full-canvas region and fills the remainder through drawRegion.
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

public class EffectQing01CoverView extends View {

    public Rect imageRect = new Rect();
    public int coverHeight = LocalDisplay.dpToPx(200f);
    public int topOffset =LocalDisplay.dpToPx(18f);
    public int sideMargin=LocalDisplay.dpToPx(18f);
    public EffectQing01CoverView(Context context) {
        this(context, null);
    }

    public EffectQing01CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectQing01CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Only the width follows the canvas: for a 1080-pixel canvas with 54-pixel margins and a
        // 600-pixel cover, the window is (54, 54, 1026, 654).
        imageRect.set(sideMargin,topOffset,canvas.getWidth()-sideMargin,coverHeight + topOffset);


        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        Region kReg = new Region(rect);
        Region kRegDst = new Region(imageRect);
        kReg.op(kRegDst, Region.Op.DIFFERENCE);
        drawRegion(canvas, kReg, paint);


    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches outside the window are consumed here.
        if (!imageRect.contains((int) event.getX(), (int) event.getY())) {
            return true;
        }

        return false;
    }
}
