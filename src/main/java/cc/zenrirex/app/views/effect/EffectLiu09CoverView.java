/*
 * Paints the view white except a square window near the top and lets touches inside that window
 * pass through to views beneath. Each draw recomputes the margins and the window from the canvas
 * width, stores the window in imageRect, subtracts it from the full-canvas region and fills what
 * is left through drawRegion. getImgeRect and getTopMargin report values from the most recent
 * draw, so they give zeros or an empty rectangle until the view has been drawn once.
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

public class EffectLiu09CoverView extends View {

    public int topOffset = 0;


    public int sideMargin = 0;
    public int innerSize;
    public Rect imageRect = new Rect();
    public EffectLiu09CoverView(Context context) {
        this(context, null);
    }

    public EffectLiu09CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectLiu09CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        this.topOffset = LocalDisplay.toPx(10f);
        this.sideMargin = LocalDisplay.toPx(10f);
        // The window is as tall as it is wide: for a 1080-pixel canvas and a 30-pixel margin,
        // innerSize is 1020 and imageRect becomes (30, 30, 1050, 1050).
        this.innerSize = (int)Math.ceil(canvas.getWidth() - sideMargin*2f);

       Rect rect = new Rect(0,0,canvas.getWidth(),canvas.getHeight());

        imageRect.set(sideMargin,this.topOffset,canvas.getWidth()-sideMargin,this.topOffset + this.innerSize);
        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        Region kReg = new Region(rect);
        Region kRegDst = new Region(imageRect);
        kReg.op(kRegDst, Region.Op.DIFFERENCE);
        drawRegion(canvas, kReg, paint);


    }

    public Rect getImgeRect(){
        return imageRect;
    }
    public int getTopMargin(){
        // Bottom edge of the window, 1050 in that example.
        return this.innerSize + this.topOffset;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true consumes touches on the white area, while false inside the window lets
        // views below receive them.
        if (!imageRect.contains((int) event.getX(), (int) event.getY())) {
            return true;
        }

        return false;
    }
}
