package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar over a range of doubles (such as -100..100) whose filled part runs from the zero point
 * (or the range start when zero lies outside the range) to the thumb.
 */
public class StartPointSeekBar extends View {
    private double absoluteMin = 0.0, absoluteMax = 100.0;
    private double normalizedValue = 0.0;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 9 * density;
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2 * density);
        rangePaint.setColor(0xFFFFCC00);
        rangePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(0xFFFFFFFF);
    }

    public void setRange(double min, double max) {
        double value = getProgress();
        absoluteMin = min;
        absoluteMax = max;
        setProgress(value);
    }

    public double getProgress() {
        return absoluteMin + normalizedValue * (absoluteMax - absoluteMin);
    }

    public void setProgress(double value) {
        double span = absoluteMax - absoluteMin;
        normalizedValue = span == 0 ? 0 : Math.max(0, Math.min(1, (value - absoluteMin) / span));
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float valueToX(double normalized) {
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, linePaint);
        double start = absoluteMin < 0 && absoluteMax > 0 ? -absoluteMin / (absoluteMax - absoluteMin) : 0;
        canvas.drawLine(valueToX(start), cy, valueToX(normalizedValue), cy, rangePaint);
        canvas.drawCircle(valueToX(normalizedValue), cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onTouchStart();
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackTouch(event);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch();
                }
                break;
        }
        return true;
    }

    private void trackTouch(MotionEvent event) {
        float width = getWidth() - 2 * thumbRadius;
        normalizedValue = width <= 0 ? 0 : Math.max(0, Math.min(1, (event.getX() - thumbRadius) / width));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress());
        }
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(StartPointSeekBar seekBar, double progress);

        default void onTouchStart() {
        }

        default void onStopTrackingTouch() {
        }
    }
}
