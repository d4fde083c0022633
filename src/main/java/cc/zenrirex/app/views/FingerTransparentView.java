/*
 * Overlay that, while a touch is active, covers the view in translucent white except for a square
 * window, and draws a finger bitmap inside that window. One finger drags the square by the
 * distance it moves, and two fingers pinch its radius between minRadius and maxRadius. Lifting the
 * last finger hides the overlay and hands the center, radius and view bounds to the listener.
 * onSizeChanged calls initView, which posts work that recenters the square and sizes the bitmap
 * once the new width and height are stored. onTouchEvent and playFingerAnimation then recompute
 * fingerRect from fingerX, fingerY and currentRadius, and onDraw paints from fingerRect and
 * fullRect.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class FingerTransparentView extends View {
    /**
     * Multiplier on fingerRadius used by applyScale; setScale keeps it within 0.5 to 5.
     */
    public float scale = 1f;
    public Bitmap  scaledBitmap,fingerBitmap;
    public int fingerRadius;
    public Paint maskPaint, bitmapPaint;
    /**
     * Half the side of the drawn square in pixels. zoomRadius changes it while pinching, and
     * applyScale resets it from fingerRadius × scale, which discards any pinch zoom.
     */
    public int currentRadius;
    /**
     * Set to two thirds of the larger view side once the size is known, and 0 until then.
     */
    public int maxRadius;
    public boolean showing = false;
    /**
     * Center of the square in view coordinates; drags move it by their deltas, and it is never set
     * to the touch point.
     */
    public float fingerX = 0, fingerY = 0;
    public float lastTouchX = 0, lastTouchY = 0;
    public int touchCount = 0;
    public Rect viewRect = new Rect();
    public OnFingerChangingStatusListener changeListener;
    /**
     * Reused for every report: only right and bottom carry data, holding the center fingerX and
     * fingerY, while left and top stay 0.
     */
    public RectF selectionRect = new RectF();
    /**
     * Whole-view rectangle the mask starts from; it is built in the task that initFingerPosition
     * posts.
     */
    public Rect fullRect;
    public Rect fingerRect ;


    public int viewWidth, viewHeight ;

    public int maskColor;
    public int minRadius ;
    /**
     * Set when any pointer lifts, so the next single-pointer move rebases lastTouchX and
     * lastTouchY instead of jumping by the gap to whichever finger remains.
     */
    public boolean pointerLifted = false;

    /**
     * 判断缩放的阈值，防止误操作
     */
    public float pinchThreshold = 0.02f;
    /**
     * Pointer distance at the last applied zoom step; each step's ratio is measured against it.
     */
    public float lastPinchDistance;


    public interface OnFingerChangingStatusListener {
        /**
         * In rectF, right and bottom hold the square's center; radius is currentRadius in pixels;
         * viewRect spans from 0,0 to the view's width and height.
         */
        void onFingerChanged(RectF rectF, float radius, Rect viewRect);
    }

    public FingerTransparentView(Context context) {
        this(context, null);
    }

    public FingerTransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Smallest radius a pinch may reach: 20, converted by LocalDisplay.toPx.
        minRadius =  LocalDisplay.toPx(20);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FingerTransparentView);
        try {
            // Index 0 is the first attribute of the FingerTransparentView styleable; when it is
            // absent, the default dimension resource applies.
            fingerRadius = a.getDimensionPixelSize(
                    0,
                    getResources().getDimensionPixelSize(R.dimen.finger_transparent_radius_default));
        } finally {
            // Recycled in finally, so the TypedArray is returned even if the lookup throws.
            a.recycle();
        }
        initView();
    }

    public int getFingerRadius() {
        return fingerRadius;
    }

    public float getScale() {
        return scale;
    }

    public final void drawRegion(Canvas canvas, Region region, Paint paint)
    {
        // RegionIterator yields the region as disjoint rectangles, so filling each one paints
        // every pixel once and the translucent mask never doubles up where rectangles would
        // overlap.
        RegionIterator iterator = new RegionIterator(region);
        Rect r = new Rect();
        while (iterator.next(r)) {
            canvas.drawRect(r, paint);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a touch or setShow(true) sets showing, so the view is transparent
        // at rest.
        if (!showing){
            return;
        }

        Region mask = new Region(fullRect);
        Region op = new Region(fingerRect);
        // DIFFERENCE leaves the full view minus the square, so the bitmap area stays uncovered;
        // the result is a frame of up to four rectangles around the square.
        mask.op(op, Region.Op.DIFFERENCE);

        drawRegion(canvas,mask,maskPaint);
        // The bitmap's top-left corner goes to the square's top-left corner. Its width is 2 ×
        // currentRadius and its height follows the source aspect ratio.
        canvas.drawBitmap(scaledBitmap, fingerRect.left, fingerRect.top, null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        viewRect.top = 0;
        viewRect.left = 0;
        viewRect.right = viewWidth;
        viewRect.bottom = viewHeight;
        // Rebuilds the paints and the bitmap and reposts the centering, so a size change also
        // recenters the square and resets currentRadius through applyScale.
        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Only the reference point is stored and fingerX and fingerY keep their values, so
                // a new touch continues dragging from where the square already is.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                showing = true;
                touchCount = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchCount++;
                if (touchCount>=2) {
                    //双触点开始缩放模式
                    lastPinchDistance = (float) pointerDistance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if (event.getPointerCount() > 1) {
                    //缩放
                    float distance = (float) pointerDistance(event);
                    // Zoom applies only when the distance moves past the threshold from the
                    // baseline, and then the baseline follows. Example: baseline 200 and distance
                    // 220 give zoomRadius(1.1), so a radius of 100 becomes 110 and the baseline
                    // becomes 220.
                    if (distance > lastPinchDistance + pinchThreshold) {
                        zoomRadius(distance / lastPinchDistance);
                        lastPinchDistance = distance;
                    }
                    if (distance < lastPinchDistance - pinchThreshold) {
                        zoomRadius(distance / lastPinchDistance);
                        lastPinchDistance = distance;
                    }
                } else {
                    // After a pointer-up, the remaining finger may be at a different spot, so its
                    // first move only resets the reference and adds an offset of zero.
                    if (pointerLifted) {
                        pointerLifted = false;
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                    }
                    float offsetX = event.getX() - lastTouchX;
                    float offsetY = event.getY() - lastTouchY;
                    fingerX += offsetX;
                    fingerY += offsetY;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();

                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerLifted = true;
                touchCount --;
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last finger hides the overlay; selectionRect is refreshed and
                // reported only when a listener is set.
                touchCount = 0;
                showing = false;
                if (changeListener != null) {
                    selectionRect.top = 0;
                    selectionRect.left = 0;
                    selectionRect.right = fingerX;
                    selectionRect.bottom = fingerY;
                    changeListener.onFingerChanged(selectionRect, currentRadius, viewRect);
                }
                break;
        }
        // Runs after every action, including ACTION_UP, keeping a square of side 2 × currentRadius
        // centered on the rounded-up coordinates. Example: fingerX 100.4 and radius 50 give left
        // ceil(50.4) = 51 and right 151.
        fingerRect.left = (int) Math.ceil(fingerX - currentRadius);
        fingerRect.right = fingerRect.left + currentRadius * 2;
        fingerRect.top = (int) Math.ceil(fingerY) - currentRadius;
        fingerRect.bottom = (int) Math.ceil(fingerY) + currentRadius;
        invalidate();
        // Returning true consumes ACTION_DOWN, which is what lets the gesture's later moves and
        // ups reach this view.
        return true;
    }

    public void notifyListenerDelayed() {
       // Reports after 500 ms with whatever selectionRect and currentRadius hold at that moment,
       // which may have changed since the call.
       postDelayed(new Runnable() {
           @Override
           public void run() {
               if (changeListener!=null){
                   changeListener.onFingerChanged(selectionRect, currentRadius, viewRect);
               }
           }
       },500);
    }

    public void playFingerAnimation() {
        // Both delays count from the call, so the square appears after 100 ms and hides at 1000
        // ms, staying up about 900 ms. selectionRect is refreshed too, so a later
        // notifyListenerDelayed reports the current center.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                fingerRect.left = (int) Math.ceil(fingerX - currentRadius);
                fingerRect.right = fingerRect.left + currentRadius * 2;
                fingerRect.top = (int) Math.ceil(fingerY) - currentRadius;
                fingerRect.bottom = (int) Math.ceil(fingerY) + currentRadius;
                selectionRect.top = 0;
                selectionRect.left = 0;
                selectionRect.right = fingerX;
                selectionRect.bottom = fingerY;
                L.log("fingerX"+fingerX+"fingerY"+fingerY+"radius"+currentRadius);
                setShow(true);
            }
        },100);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setShow(false);
            }
        },1000);
    }

    public final void initView() {
        fingerRect = new Rect();
        Resources res = getContext().getResources();
        // The mask color is the white resource; alpha 179 of 255 makes it about 70% opaque.
        maskColor = res.getColor(R.color.white);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(maskColor);
        maskPaint.setAlpha(179);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        initFingerPosition();

        setWillNotDraw(false);
        // Decoded after initFingerPosition posts its task, which works because the task runs later
        // on the UI thread and only then calls applyScale on this bitmap.
        fingerBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.finger);

    }

    public final void initFingerPosition() {

        // Posted so the work reads viewWidth and viewHeight; when called from onSizeChanged, these
        // hold the new size.
        post(new Runnable() {
            @Override
            public void run() {
                fullRect= new Rect(0,0,viewWidth,viewHeight);
                fingerX = viewWidth/2f;
                fingerY = viewHeight/2f;
                // Example: a 1080 by 1920 view centers the square at 540, 960 and sets maxRadius
                // to 1280.
                if (viewWidth>viewHeight){
                    //width>height
                    maxRadius = (int)(viewWidth*2/3.0f);
                }else {
                    maxRadius = (int)(viewHeight*2/3.0f);
                }
                applyScale();
                invalidate();
            }
        });

    }

    public void setFingerRadius(int fingerRadius){
        this.fingerRadius = fingerRadius;
    }

    public void setOnFingerChangingStatusListener(OnFingerChangingStatusListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setScale(float scale){
        this.scale = scale;
        // Example: setScale(7) stores 5 and setScale(0.2) stores 0.5, and then the bitmap is
        // rebuilt.
        if (scale<0.5){
            this.scale = 0.5f;
        }else if (scale>5){
            this.scale = 5f;
        }
        applyScale();
    }

    public void setShow(boolean showing) {
        this.showing = showing;
        invalidate();
    }


    public final void applyScale() {
        scaledBitmap = createScaledFingerBitmap(fingerBitmap,scale);
    }

    public void zoomRadius(float bei){

        // Rounding treats growth and shrinking alike. A radius of 50 × 1.01 becomes 51, while 50 × 0.99 becomes 50.
        currentRadius = Math.round(currentRadius*bei);
        if (currentRadius<minRadius){
            currentRadius = minRadius;
        }else if (currentRadius>maxRadius){
            currentRadius = maxRadius;
        }
        // The bitmap is rebuilt from the unscaled source at each step, so repeated zooms do not
        // compound resampling loss.
        scaledBitmap = scaleBitmapToWidth(fingerBitmap,currentRadius*2);
    }

    public final Bitmap createScaledFingerBitmap(Bitmap originalBitmap,float scale) {
        // Also sets currentRadius, rounding up. Example: fingerRadius 60 and scale 1.5 give 90 and
        // a bitmap 180 pixels wide.
        currentRadius = (int) Math.ceil(fingerRadius * scale);
        return scaleBitmapToWidth(originalBitmap,currentRadius*2);
    }

    public final Bitmap scaleBitmapToWidth(Bitmap originalBitmap, int newWidth) {
        // Height keeps the aspect ratio in integer arithmetic, truncating. Example: a 100 by 120
        // source at width 180 becomes 180 by 216. newWidth must be positive, as createScaledBitmap
        // rejects zero or negative sizes.
        return Bitmap.createScaledBitmap(originalBitmap, newWidth,
                originalBitmap.getHeight() * newWidth / originalBitmap.getWidth(),
                true);
    }

    public final double pointerDistance(MotionEvent event) {
        // Reads pointer indices 0 and 1, so callers use it only while at least two pointers are
        // down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);

    }


}
