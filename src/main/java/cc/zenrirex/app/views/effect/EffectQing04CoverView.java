/*
 * Leaves a top square, as tall as the view is wide, uncovered and fills everything below it with
 * white. Each draw sets topOffset to the canvas width and stores the white area in imageRect for
 * onTouchEvent.
 */
package cc.zenrirex.app.views.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class EffectQing04CoverView extends View {

    public Rect imageRect = new Rect();
    public int topOffset =0;
    public Paint paint;
    public EffectQing04CoverView(Context context) {
        this(context, null);
    }

    public EffectQing04CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectQing04CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(0xffffffff);

    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // On a 1080 by 1920 canvas the white block is (0, 1080, 1080, 1920).
        this.topOffset = canvas.getWidth();

        imageRect.set(0,topOffset,canvas.getWidth(),canvas.getHeight());
        canvas.drawRect(this.imageRect,this.paint);

    }

    public int getTopMargin(){
        return this.topOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches on the white block are consumed, and those in the open square pass on.
        if (!imageRect.contains((int) event.getX(), (int) event.getY())) {
            return false;
        }

        return true;
    }
}
