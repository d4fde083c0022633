/*
 * Draws a thin gray stroked arc whose sweep follows progress out of max. It animates by having a
 * Handler repost one runnable that bumps progress and asks for a redraw. Detaching only clears the
 * handler's queue, so the animating flag survives, and reattaching restarts the loop while it is
 * set.
 */
package cc.zenrirex.app.ui.spine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.app.R;

public class CircleProgressBar extends View {

    /**
     * Created in initPaint; stopAnimation, startAnimation and detach each clear its whole queue by
     * passing a null token.
     */
    public Handler handler;
    public int progress = 0;
    public float arcLimit = 80;
    public Paint paint;
    public int max = 100;
    public RectF bounds;
    /**
     * Set by startAnimation and cleared by stopAnimation; onAttachedToWindow reads it to resume.
     */
    private boolean animating;


    public CircleProgressBar(Context context) {
        super(context);
        initPaint(context);
    }

    public void stopAnimation() {
        animating = false;
        handler.removeCallbacksAndMessages(null);
    }

    public final void initPaint(Context context) {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(context.getResources().getColor(R.color.color_5f5f5f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2);
        handler = new Handler();

    }

    public void startAnimation() {
        animating = true;
        // Clearing first stops a repeated call from running two loops that would both advance
        // progress.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Advance the progress and wrap back to zero once the maximum is reached
                if (progress < max) {
                    progress++;
                } else {
                    progress = 0;
                }
                postInvalidate();
                // Reposting with no delay advances one step per pass of the message queue; with
                // max 100 a cycle is 101 steps, 0 through 100 and back to 0.
                handler.post(this);
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Built once from the measured size minus padding, then reused on later draws.
        if (bounds == null) {
            int bound_w = getPaddingLeft();
            int bound_h = getPaddingTop();
            bounds = new RectF(bound_w * 1.00f, bound_h * 1.00f, (getMeasuredWidth() - getPaddingRight()) * 1.00f, (getMeasuredHeight() - getPaddingBottom()) * 1.00f);
        }

        if (progress >= 0) {
            canvas.drawArc(bounds, 0, 0, false, paint);
            // Sweep in degrees from the 3 o'clock start: progress 25 of max 100 gives 0.25 * 360 =
            // 90. The float cast avoids integer division, which would give 0 until progress
            // reaches max.
            canvas.drawArc(bounds, 0, progress / (float) max * 360, false, paint);
        }

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }
}
