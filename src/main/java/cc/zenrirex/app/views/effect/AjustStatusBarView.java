/*
 * Draws a horizontal progress bar as a filled rectangle over a background colour, in one of two
 * modes. In the default mode progress from 0 to 100 fills from the left edge. In middle mode
 * progress from -100 to 100 fills from the centre, to the right for positive values and to the
 * left for negative ones. setProgress repaints through invalidate, but setMiddle does not, so a
 * mode change only shows on the next draw.
 */
package cc.zenrirex.app.views.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.app.R;

public class AjustStatusBarView  extends View{
    public boolean middle;
    public int progress;
    public Paint paint;
    public RectF rect;


    public AjustStatusBarView(Context context) {
        this(context, null);
    }

    public AjustStatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AjustStatusBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        middle = false;
        progress = 0;
        paint = new Paint();
        rect = new RectF();
        paint.setColor(context.getResources().getColor(R.color.status_bar_press));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // With progress 0 nothing is drawn beyond the super draw, not even the background colour.
        if (progress != 0) {
            canvas.drawColor(getContext().getResources().getColor(R.color.status_bar_bg));
            rect.top = 0;
            rect.bottom = canvas.getHeight();
            if (middle) {
                // Each unit is width/200, so ±100 reaches an edge. Width 400 with progress -50
                // gives unit 2 and a rectangle from 100 to 200.
                float unit = canvas.getWidth() / 200f;
                float center = canvas.getWidth() / 2f;
                if (progress > 0) {
                    rect.left = center;
                    rect.right = center + unit * progress;
                } else {
                    rect.left = center + progress * unit;
                    rect.right = center;
                }
            } else {
                // Full-width scale: width 300 with progress 40 gives unit 3 and a right edge of
                // 120. Values outside the stated ranges are not clamped.
                float unit = canvas.getWidth() / 100f;
                rect.left = 0;
                rect.right = unit * progress;
            }
            canvas.drawRect(rect, paint);
        }
    }

    public void setMiddle(boolean middle) {
        this.middle = middle;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
