// Stand-in for DanmakuFlameMaster's DanmakuSurfaceView: a plain view that holds the danmakus and draws their text
// scrolling right to left across it, frame by frame on its own clock.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuSurfaceView extends View {
    private static final long FRAME_MS = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final ViewDisplayer displayer = new ViewDisplayer();
    private DrawHandler.Callback callback;
    private IDanmakus danmakus;
    private boolean started;
    private boolean danmakusVisible = true;
    private boolean showFps;
    private long clockBase;
    private long lastFrame;
    private Canvas canvas;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            timer.currMillisecond = SystemClock.uptimeMillis() - clockBase;
            if (callback != null) callback.updateTimer(timer);
            invalidate();
            if (started) postDelayed(this, FRAME_MS);
        }
    };

    public DanmakuSurfaceView(Context context) {
        super(context);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Takes the parser's danmakus on this view's clock and screen; the callback hears prepared() next. */
    public void prepare(BaseDanmakuParser parser) {
        parser.setTimer(timer).setDisplayer(displayer);
        danmakus = parser.getDanmakus();
        post(() -> {
            if (callback != null) callback.prepared();
        });
    }

    public void start() {
        clockBase = SystemClock.uptimeMillis() - timer.currMillisecond;
        started = true;
        removeCallbacks(frame);
        post(frame);
    }

    /** Adds one to show from its time on (dropped before prepare and after release). */
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmakus == null) return;
        displayer.measure(danmaku);
        danmakus.addItem(danmaku);
    }

    public void show() {
        danmakusVisible = true;
        invalidate();
    }

    public void hide() {
        danmakusVisible = false;
        invalidate();
    }

    /** Stops the clock and drops the danmakus. */
    public void release() {
        started = false;
        removeCallbacks(frame);
        danmakus = null;
    }

    public void showFPS(boolean show) {
        showFps = show;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        setDrawingCacheEnabled(enable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showFps) {
            long now = SystemClock.uptimeMillis();
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(12 * displayer.getDensity());
            canvas.drawText("fps " + (now > lastFrame ? 1000 / (now - lastFrame) : 0), 10, getHeight() - 10, paint);
            lastFrame = now;
        }
        if (!danmakusVisible || danmakus == null) return;
        this.canvas = canvas;
        int row = 0;
        for (Iterator<BaseDanmaku> it = danmakus.iterator(); it.hasNext(); row++) {
            BaseDanmaku d = it.next();
            if (d.time + d.duration.value < timer.currMillisecond) {
                it.remove();
            } else if (d.time <= timer.currMillisecond) {
                int rows = Math.max(1, (int) (getHeight() / Math.max(1, d.paintHeight)));
                float progress = (timer.currMillisecond - d.time) / (float) d.duration.value;
                canvas.save();
                canvas.translate(getWidth() - (getWidth() + d.paintWidth) * progress, (row % rows) * d.paintHeight);
                displayer.draw(d);
                canvas.restore();
            }
        }
        this.canvas = null;
    }

    /** This view's screen: sizes danmakus by its paint and draws them at the canvas origin. */
    private class ViewDisplayer implements IDisplayer {
        private boolean hardwareAccelerated;
        private int slopPixel;
        /** Set by setSize / setDensities; 0 = the view's own. */
        private int width, height, densityDpi;
        private float density, scaledDensity;

        @Override
        public int draw(BaseDanmaku d) {
            float baseline = d.padding - paint.ascent();
            DanmakuGlobalConfig config = DanmakuGlobalConfig.DEFAULT;
            paint.setTextSize(d.textSize);
            if (config.danmakuStyle == 2) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(config.styleSize);
                paint.setColor(d.textShadowColor);
                canvas.drawText(d.text, d.padding, baseline, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(d.textColor);
            canvas.drawText(d.text, d.padding, baseline, paint);
            return 1;
        }

        @Override
        public void measure(BaseDanmaku d) {
            paint.setTextSize(d.textSize);
            d.paintWidth = paint.measureText(d.text) + 2 * d.padding;
            d.paintHeight = paint.descent() - paint.ascent() + 2 * d.padding;
        }

        @Override
        public void resetSlopPixel(float factor) {
            slopPixel = (int) (factor * getDensity() * 8);
        }

        @Override
        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void setDensities(float density, int densityDpi, float scaledDensity) {
            this.density = density;
            this.densityDpi = densityDpi;
            this.scaledDensity = scaledDensity;
        }

        @Override
        public boolean isHardwareAccelerated() {
            return hardwareAccelerated;
        }

        @Override
        public void setHardwareAccelerated(boolean enable) {
            hardwareAccelerated = enable;
        }

        @Override
        public int getWidth() {
            return width > 0 ? width : DanmakuSurfaceView.this.getWidth();
        }

        @Override
        public int getHeight() {
            return height > 0 ? height : DanmakuSurfaceView.this.getHeight();
        }

        @Override
        public float getDensity() {
            return density > 0 ? density : getResources().getDisplayMetrics().density;
        }

        @Override
        public int getDensityDpi() {
            return densityDpi > 0 ? densityDpi : getResources().getDisplayMetrics().densityDpi;
        }

        @Override
        public float getScaledDensity() {
            return scaledDensity > 0 ? scaledDensity : getResources().getDisplayMetrics().scaledDensity;
        }

        @Override
        public int getSlopPixel() {
            return slopPixel;
        }

        @Override
        public float getStrokeWidth() {
            return DanmakuGlobalConfig.DEFAULT.styleSize;
        }

        @Override
        public int getMaximumCacheWidth() {
            return getWidth();
        }

        @Override
        public int getMaximumCacheHeight() {
            return getHeight();
        }
    }
}
