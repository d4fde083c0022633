/*
 * Paints the view white except two equal windows stacked one above the other with a thin gap, and
 * lets touches anywhere in their combined span fall through to views beneath. Each draw builds
 * both window rectangles from the canvas width and the dp sizes, then subtracts them one after the
 * other from the full-canvas region. It fills the rest with drawRegion, so the gap strip stays
 * white.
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

public class EffectQing02CoverView extends View {

    public Rect imageRect = new Rect();
    public int coverHeight = LocalDisplay.dpToPx(125f);
    public int topOffset =LocalDisplay.dpToPx(18f);
    public int sideMargin=LocalDisplay.dpToPx(18f);
    public EffectQing02CoverView(Context context) {
        this(context, null);
    }

    public EffectQing02CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectQing02CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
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

        int markHeight = LocalDisplay.dpToPx(6f);
        Rect rect = new Rect(0,0,canvas.getWidth(),canvas.getHeight());
        Rect markRec = new Rect(sideMargin,topOffset,canvas.getWidth()-sideMargin,coverHeight + topOffset);
        // The second window starts markHeight below the first: with topOffset 54, coverHeight 375
        // and markHeight 18, the first window covers rows 54 to 429 and the second covers rows 447
        // to 822.
        Rect markRec2 = new Rect(sideMargin,topOffset + coverHeight +markHeight,canvas.getWidth()-sideMargin,topOffset + coverHeight + markHeight+ coverHeight );

        // imageRect spans both windows and the gap, so touches on the white strip between them
        // also pass through.
        imageRect.set(sideMargin,topOffset,canvas.getWidth()-sideMargin,topOffset + coverHeight + markHeight+ coverHeight);

        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        Region kReg = new Region(rect);
        Region markRes = new Region(markRec);
        Region markRes2 = new Region(markRec2);
        kReg.op(markRes, Region.Op.DIFFERENCE);
        kReg.op(markRes2, Region.Op.DIFFERENCE);
        drawRegion(canvas, kReg, paint);


    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!imageRect.contains((int) event.getX(), (int) event.getY())) {
            return true;
        }

        return false;
    }
}
