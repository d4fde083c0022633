package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: a wave whose crest follows the pull distance, rolling while refreshing.
 */
public class WaveHeader extends View implements PtrUIHandler {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int headerHeight;
    private float pullRatio;
    private float phase;
    private boolean refreshing;

    public WaveHeader(Context context) {
        this(context, null);
    }

    public WaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (64 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFD200);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), headerHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        float amplitude = h / 6f * Math.min(1f, pullRatio);
        float base = h - amplitude * 2;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 8) {
            path.lineTo(x, (float) (base + amplitude * Math.sin(2 * Math.PI * x / Math.max(1, w) + phase)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
        if (refreshing) {
            phase += 0.3f;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        refreshing = false;
        pullRatio = 0;
        invalidate();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        refreshing = false;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshing = false;
        invalidate();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        int offsetToRefresh = Math.max(1, ptrIndicator.getOffsetToRefresh());
        pullRatio = ptrIndicator.getCurrentPosY() / (float) offsetToRefresh;
        invalidate();
    }
}
