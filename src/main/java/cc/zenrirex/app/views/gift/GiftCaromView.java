/*
 * Draws a pink disc with a faint ring and a white arc that grows clockwise from the top.
 * onSizeChanged stores the view's size and an arc box inset by 5dp, onDraw paints the three shapes
 * from those boxes, and setProgress changes only the arc's sweep and asks for a redraw. Paints are
 * built once in the constructor and reused on every draw.
 */
package cc.zenrirex.app.views.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import cc.zenrirex.core.common.utils.LocalDisplay;

public class GiftCaromView extends View {

    public Paint fillPaint;
    public Paint trackPaint;
    public Paint progressPaint;

    /**
     * Android measures angles from the 3 o'clock position, so -90 starts the arc at 12 o'clock.
     */
    public float startAngle = -90;
    /**
     * Starts at 0, so no arc shows until setProgress is called.
     */
    public float sweepAngle;

    /**
     * Only right and bottom are written in onSizeChanged; left and top stay 0, so the box equals
     * the view's width and height.
     */
    public RectF boundsRect = new RectF();
    public RectF arcRect = new RectF();

    /**
     * Held for the dp-to-pixel conversions in onSizeChanged and onDraw.
     */
    public DisplayMetrics displayMetrics;

    public GiftCaromView(Context context) {
        this(context, null);
    }

    public GiftCaromView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftCaromView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        displayMetrics = context.getResources().getDisplayMetrics();
        initView(context);
    }

    public final void initView(Context context) {

        initPaints();
    }

    public final void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#FA4B7F"));

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.parseColor("#40ffffff"));
        trackPaint.setStrokeWidth(LocalDisplay.dpToPx(3.0F));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.parseColor("#ffffff"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(LocalDisplay.dpToPx(3.0F));

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both circles use half the width as radius and the width-derived centre, so the disc fits
        // exactly only when the view is square.
        canvas.drawCircle(boundsRect.right / 2, boundsRect.bottom / 2, boundsRect.right / 2, fillPaint);
        // The track radius is reduced by 5dp, the same inset as arcRect, so the white arc runs
        // along the faint track.
        canvas.drawCircle(boundsRect.right / 2, boundsRect.bottom / 2, boundsRect.right / 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics), trackPaint);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boundsRect.right = w;
        boundsRect.bottom = h;

        // Each edge of arcRect moves 5dp inward; on a 100px-wide view at density 2 the arc box
        // spans 10 to 90.
        arcRect.left = boundsRect.left + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        arcRect.top = boundsRect.top + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        arcRect.right = boundsRect.right - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        arcRect.bottom = boundsRect.bottom - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
    }

    public void setProgress(float progress) {
        // 3.6 maps percent to degrees: 100 gives 360 and 25 gives 90.
        this.sweepAngle = progress * 3.6f;
        invalidate();
    }
}
