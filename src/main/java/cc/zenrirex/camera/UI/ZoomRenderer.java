package cc.zenrirex.camera.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ScaleGestureDetector;

import java.util.Locale;

/**
 * Shows the zoom while a pinch goes on: a ring whose size follows the zoom index between 0 and
 * the maximum, and the zoom ratio ("1.5x") in its middle. The module does the zooming itself.
 */
public class ZoomRenderer extends OverlayRenderer implements ScaleGestureDetector.OnScaleGestureListener {
    /** Radius of the ring at zoom index 0, in dp; at the maximum index it is three times this. */
    private static final float MIN_RADIUS_DP = 40f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float minRadius;
    private int zoomMax;
    private int zoom;
    /** The zoom ratio times 100, as the camera reports it. */
    private int zoomValue = 100;

    public ZoomRenderer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = MIN_RADIUS_DP * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    public void setZoomMax(int zoomMax) {
        this.zoomMax = zoomMax;
    }

    /** Sets the zoom index; show makes the indicator visible. */
    public void setZoom(int index, boolean show) {
        zoom = index;
        if (show) {
            setVisible(true);
        } else {
            refreshOverlay();
        }
    }

    public void setZoomValue(int value) {
        zoomValue = value;
        refreshOverlay();
    }

    @Override
    public void drawContent(Canvas canvas) {
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float radius = minRadius * (1 + 2f * (zoomMax > 0 ? (float) zoom / zoomMax : 0));
        canvas.drawCircle(cx, cy, minRadius, paint);
        canvas.drawCircle(cx, cy, radius, paint);
        String text = String.format(Locale.US, "%d.%dx", zoomValue / 100, zoomValue % 100 / 10);
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        refreshOverlay();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        setVisible(true);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        setVisible(false);
    }
}
