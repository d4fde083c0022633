/*
 * Masks the camera preview outside the picture frame chosen by the current size mode, and can draw
 * a rule-of-thirds grid over that frame. onSizeChanged stores the view size and lays out the fixed
 * top and bottom bar rectangles. onDraw reads those values on each pass to paint bars and masks
 * and to recompute pictureRect. The setters change the mode, aspect ratio, side mask or grid flag
 * and call invalidate, so the next onDraw uses the new value. A registered listener is notified
 * after every draw.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class CameraCoverView extends View {

    public RectF bottomRect = new RectF();
    public RectF topRect = new RectF();
    public Paint paint = new Paint();

    public int viewWidth;
    public int viewHeight;

    /**
     * Frame that onDraw recomputes on every pass for the active mode; the grid lines are placed
     * relative to it.
     */
    public RectF pictureRect = new RectF();

    /**
     * Used only by the default mode, where the frame bottom is viewWidth multiplied by this value.
     */
    public float aspectRatio = 16.0f / 9.0f;
    /**
     * Starts at 100dp and may be reduced in onSizeChanged when the view is shorter than the
     * screen.
     */
    public int bottomBarHeight = LocalDisplay.dpToPx(100);
    public int topBarHeight = LocalDisplay.dpToPx(52);

    public boolean sideMask;

    /**
     * Selects the layout in onDraw: 0 gives a 3:4 frame, 1 a square frame, 3 the full view with a
     * dimmed bottom strip, and any other value the aspectRatio frame; the grid treats 2
     * separately.
     */
    public int currentSize;

    public boolean gridEnabled;

    public OnDrawListener drawListener;

    public interface OnDrawListener {
        void onDraw();
    }

    public CameraCoverView(Context context) {
        this(context, null);
    }

    public CameraCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSideMask(Boolean sideMask) {
        this.sideMask = sideMask;
        invalidate();
    }

    public void setGridEnabled(Boolean isGridEnable) {
        gridEnabled = isGridEnable;
        invalidate();
    }

    /**
     * Stores width divided by height as a float, so setAspectRatio(16, 9) gives about 1.78.
     */
    public void setAspectRatio(int width, int height) {
        this.aspectRatio = width * 1.0f / height;
        invalidate();
    }

    /**
     * Returns the live rectangle, which the next onDraw overwrites in place.
     */
    public RectF getPictureRecF() {
        return pictureRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //根据拍摄模式设置画面全屏或者截取部分
        if (currentSize == 0) {
            // Mode 0 paints opaque bars, then places a frame as wide as the canvas and 4/3 as
            // tall, centred between the bars.
            paint.setColor(Color.BLACK);
            paint.setAlpha(255);
            paint.setStrokeWidth(1);
            canvas.drawRect(topRect, paint);
            canvas.drawRect(bottomRect, paint);
            int width = canvas.getWidth();
            int height = canvas.getWidth() * 4 / 3;

            // Half the space left between the bars after the frame. Example: a 1080x2340 view with
            // bars of 156 and 300 pixels gives height 1440 and (2340 - 300 - 156 - 1440) / 2 =
            // 222, so the frame runs from 378 to 1818.
            float yMapTop = (viewHeight - bottomBarHeight - topBarHeight - height) / 2.0f;
            pictureRect.left = 0;
            pictureRect.top = topBarHeight + yMapTop;
            pictureRect.right = viewWidth;
            pictureRect.bottom = topBarHeight + yMapTop + height;

            //遮罩绘制
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(1);
            // The two masks fill the gaps directly above and below the frame, and each is yMapTop
            // tall.
            RectF map1 = new RectF(0, topBarHeight, viewWidth, topBarHeight + yMapTop);
            canvas.drawRect(map1, paint);

            RectF map2 = new RectF(0, topBarHeight + height + yMapTop, width, topBarHeight + height + yMapTop * 2);
            canvas.drawRect(map2, paint);
        } else if (currentSize == 1) {
            // Mode 1 uses the same layout with a square frame whose side is the canvas width; its
            // gap comes from the canvas height rather than viewHeight.
            paint.setColor(Color.BLACK);
            paint.setAlpha(255);
            paint.setStrokeWidth(1);
            canvas.drawRect(topRect, paint);
            canvas.drawRect(bottomRect, paint);
            int width = canvas.getWidth();
            int height = canvas.getWidth();

            float mapHeightTop = (canvas.getHeight() - height - bottomBarHeight - topBarHeight) / 2.0f;
            pictureRect.left = 0;
            pictureRect.top = topBarHeight + mapHeightTop;
            pictureRect.right = viewWidth;
            pictureRect.bottom = topBarHeight + mapHeightTop + height;

            //遮罩绘制
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(1);
            RectF map1 = new RectF(0, topBarHeight, viewWidth, topBarHeight + mapHeightTop);
            canvas.drawRect(map1, paint);

            RectF map2 = new RectF(0, topBarHeight + height + mapHeightTop, viewWidth, topBarHeight + height + mapHeightTop * 2);
            canvas.drawRect(map2, paint);
        } else if (currentSize == 3) {
            // Mode 3 makes the frame the whole view and dims only a 120dp strip at the bottom, at
            // alpha 115.
            paint.setColor(Color.BLACK);
            paint.setAlpha(115);
            paint.setStrokeWidth(1);

            pictureRect.left = 0;
            pictureRect.top = 0;
            pictureRect.right = viewWidth;
            pictureRect.bottom = viewHeight;
            RectF map = new RectF();
            map.left = 0;
            map.top = viewHeight - LocalDisplay.dpToPx(120);
            map.right = viewWidth;
            map.bottom = viewHeight;
            canvas.drawRect(map, paint);
        } else {
            paint.setColor(Color.BLACK);
            paint.setAlpha(115);
            paint.setStrokeWidth(1);

            pictureRect.left = 0;
            pictureRect.top = 0;
            // For a positive width this holds only when aspectRatio exceeds 1. The frame then ends
            // at viewWidth * aspectRatio, for example 1080 * 16/9 = 1920; otherwise it fills the
            // view height.
            if ((viewWidth * aspectRatio) > viewWidth) {
                pictureRect.right = viewWidth;
                pictureRect.bottom = viewWidth * aspectRatio;
            } else {
                pictureRect.right = viewWidth;
                pictureRect.bottom = viewHeight;
            }
            canvas.drawRect(bottomRect, paint);

            // Optional faint 45dp strips on both sides, at alpha 26, running from the top down to
            // the bottom bar.
            if (sideMask) {
                paint.setAlpha(26);
                paint.setStrokeWidth(1);
                float sideWidth = LocalDisplay.dpToPx(45);
                RectF leftMapRect = new RectF(0, 0, sideWidth, viewHeight - bottomBarHeight);
                RectF rightMapRecf = new RectF(viewWidth - sideWidth, 0, viewWidth, viewHeight - bottomBarHeight);
                canvas.drawRect(leftMapRect, paint);
                canvas.drawRect(rightMapRecf, paint);
            }
        }

        if (gridEnabled) {
            paint.setAlpha(120);
            paint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.grid_line_width));
            paint.setColor(getContext().getResources().getColor(R.color.grid_line));
            // Outside mode 2, the vertical lines start at the larger y of topBarHeight and the
            // frame top. They end at the smaller y of the frame bottom and the top edge of the
            // bottom bar.
            if (currentSize != 2) {
                // draw 3x3 grid.
                canvas.drawLine(pictureRect.left + pictureRect.width() * 1.0f / 3, topBarHeight > pictureRect.top ? topBarHeight : pictureRect.top,
                        pictureRect.left + pictureRect.width() * 1.0f / 3, (viewHeight - bottomBarHeight) > pictureRect.bottom ? pictureRect.bottom : (viewHeight - bottomBarHeight), paint);
                canvas.drawLine(pictureRect.left + pictureRect.width() * 2.0f / 3, topBarHeight > pictureRect.top ? topBarHeight : pictureRect.top,
                        pictureRect.left + pictureRect.width() * 2.0f / 3, (viewHeight - bottomBarHeight) > pictureRect.bottom ? pictureRect.bottom : (viewHeight - bottomBarHeight), paint);
            } else {
                canvas.drawLine(pictureRect.left + pictureRect.width() * 1.0f / 3, pictureRect.top,
                        pictureRect.left + pictureRect.width() * 1.0f / 3, pictureRect.bottom, paint);
                canvas.drawLine(pictureRect.left + pictureRect.width() * 2.0f / 3, pictureRect.top,
                        pictureRect.left + pictureRect.width() * 2.0f / 3, pictureRect.bottom, paint);
            }

            // The horizontal lines always span the whole frame width, at one and two thirds of its
            // height.
            canvas.drawLine(pictureRect.left, pictureRect.top + pictureRect.height() * 1.0f / 3, pictureRect.right, pictureRect.top + pictureRect.height() * 1.0f / 3, paint);
            canvas.drawLine(pictureRect.left, pictureRect.top + pictureRect.height() * 2.0f / 3, pictureRect.right, pictureRect.top + pictureRect.height() * 2.0f / 3, paint);
        }

        // Runs at the end of every draw, after pictureRect is updated, so the listener can read
        // the current frame.
        if (drawListener != null) {
            drawListener.onDraw();
        }
    }

    /**
     * onDraw relies on the bar rectangles and on viewWidth and viewHeight set here.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Shrink the bottom bar by the amount the view is shorter than the screen
        if (viewHeight < LocalDisplay.screenHeight) {
            // Example: a 2340 screen and a 2200 view, with 100dp as 300 pixels, give 300 - 140 =
            // 160. A gap larger than 100dp clamps the bar to 0.
            bottomBarHeight = LocalDisplay.dpToPx(100) - (LocalDisplay.screenHeight - viewHeight);
            if (bottomBarHeight < 0) {
                bottomBarHeight = 0;
            }
        }
        bottomRect.left = 0;
        bottomRect.top = viewHeight - bottomBarHeight;
        bottomRect.right = viewWidth;
        bottomRect.bottom = viewHeight;

        topRect.left = 0;
        topRect.top = 0;
        topRect.right = viewWidth;
        topRect.bottom = topBarHeight;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
        invalidate();
    }

    public void setOnDrawListener(OnDrawListener listener) {
        this.drawListener = listener;
    }

    /**
     * Code 0 selects mode 3 (full view); any other code selects mode 1 (square frame).
     */
    public void setVideoSize(int code) {
        if (code == 0) {
            currentSize = 3;
        } else {
            currentSize = 1;
        }
        invalidate();
    }
}
