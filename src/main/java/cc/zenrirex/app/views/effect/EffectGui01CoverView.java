/*
 * Overlays a diagonal line pattern on the view. Two families of straight lines are collected into
 * one Path and stroked once with the white5 colour at a 5 px stroke width. The spacing comes from
 * dividing the current canvas size into the number of divisions set in the constructor, so the
 * pattern rescales with the view.
 */
package cc.zenrirex.app.views.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.app.R;

public class EffectGui01CoverView extends View {
    public Paint paint;
    public int divisions;
    public EffectGui01CoverView(Context context) {
        this(context, null);
    }

    public EffectGui01CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectGui01CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        divisions = 25;
        paint.setColor(getContext().getResources().getColor(R.color.white5));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Step sizes are the canvas height and width split into 25 parts, truncated to int. A 500
        // × 1000 canvas gives d1 20 and d2 40.
        int d1 = (int)((float)canvas.getHeight() / divisions);
        int d2 = (int)((float)canvas.getWidth() / divisions);
        Path path = new Path();
        // First family: lines run from the top edge at (d2*i, 0) to the right edge at height minus
        // d1*i, for i from 1 to 24.
        for (int i = 1; i < divisions; i++) {
            float y = d1*i ;
            if (y > canvas.getHeight()) {
                return;
            }
            path.moveTo(d2 * i, 0);
            path.lineTo(canvas.getWidth(), canvas.getHeight() - y);
            path.close();
        }
        // Second family: lines run from the left edge at y = d1*i to the bottom edge at width
        // minus d2*i, for i from 0 to 24. i = 0 gives the top-left to bottom-right diagonal.
        for (int i = 0; i < divisions; i ++) {
            float y = d1*i ;
            if (y > canvas.getHeight()) {
                return;
            }
            path.moveTo(0, y);
            path.lineTo( canvas.getWidth() - d2 * i, canvas.getHeight());
            path.close();
        }
        canvas.drawPath(path, paint);
    }
}
