/*
 * Image view that the user moves, turns and scales directly by touch: one finger drags it by
 * changing its translation, and two fingers rotate it and scale it up to a cap of 3. onTouchEvent
 * runs a small state machine in mode: DRAG after the first finger, ZOOM after a second and NONE
 * once a finger lifts. Each change is reported through OnZoomChangeListener. When imgBg and imgFr
 * are set, an imgBg translation above zero on the active axis locks editing until release.
 */
package cc.zenrirex.app.ui.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class BrowseView extends ImageView {
    enum MODE {
        NONE, DRAG, ZOOM;
    }

    private MODE mode;

    private float startAngle = 0.0f;

    private Matrix savedMatrix;
    private boolean editable = true;
    private PointF startPoint = new PointF();
    private float startDistance;
    private float startTranslationX;
    private float startTranslationY;
    /**
     * Set when a second finger lifts during the gesture, so the final ACTION_UP is not treated as
     * a click; cleared on ACTION_UP.
     */
    private boolean pointerUp = false;
    /**
     * Movement of the first finger since ACTION_DOWN in parent coordinates; the click test at
     * ACTION_UP allows up to 2 pixels on each axis.
     */
    private float deltaY;
    private float deltaX;
    private boolean rotate = false;
    private ImageView imgBg;
    private ImageView imgFr;
    public BrowseView(Context context) {
        super(context);
	    this.mode = MODE.NONE;
        savedMatrix = new Matrix();
    }
    public BrowseView(Context context, AttributeSet attr) {
        super(context, attr);
	    this.mode = MODE.NONE;
        savedMatrix = new Matrix();
    }


    /**
     * Set during ACTION_MOVE once imgBg's translation on the active axis is above zero; it stays
     * set, blocking drag and zoom, until ACTION_UP resets it.
     */
    private boolean boundReached;
    private OnClickListener clickListener;
    private OnZoomChangeListener zoomListener;

    /**
     * Determine the space between the first two fingers
     */
    @SuppressLint("FloatMath")
    public static float spacing(MotionEvent event) {
        // Needs at least two pointers down, which holds on the POINTER_DOWN and ZOOM paths that
        // call it; fingers at (0,0) and (30,40) give 50.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void mapPoints2(float[] pointS) {
        // getMatrix is the view's own translation, rotation and scale, so mapping a touch point
        // through it gives a parent position that stays put while the view moves under the finger.
        Matrix moveMatrix = getMatrix();

        moveMatrix.mapPoints(pointS);
    }

    /**
     * Calculate the degree to be rotated by.
     *
     * @param event
     * @return Degrees
     */
    @SuppressLint("FloatMath")
    private float angle(MotionEvent event) {
	    double delta_x = (event.getX(0) - event.getX(1));
	    double delta_y = (event.getY(0) - event.getY(1));
	    // atan2 gives the angle of the line from finger 1 to finger 0, between -180 and 180
	    // degrees; finger 0 at (10,10) and finger 1 at (0,0) give 45.
	    double radians = Math.atan2(delta_y, delta_x);
	    return (float) Math.toDegrees(radians);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE.DRAG;
                deltaX = 0;
                deltaY = 0;
                float[] mPoint = new float[]{event.getX(), event.getY()};
                this.mapPoints2(mPoint);
                startPoint.set(mPoint[0], mPoint[1]);

                // Each move sets the translation to this starting value plus the total delta,
                // rather than adding to the previous move.
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = MODE.ZOOM;

                // Calculate the angle and the distance between two points.
                startAngle = angle(event);
                startDistance = spacing(event);
                // The matrix is backed up only when the fingers start more than 10 pixels apart;
                // the same 10-pixel limit gates zooming in ACTION_MOVE.
                if (startDistance > 10f) {
                    // Back up.
                    savedMatrix.set(getImageMatrix());
                }
                break;
            case MotionEvent.ACTION_UP:
                if(Math.abs(deltaX) <= 2 && Math.abs(deltaY) <= 2) {
                    if (clickListener != null && !pointerUp)
                        clickListener.onClick(this);
                }
                // Scaling stops once scaleX reaches 3.01, but one move can overshoot: 2.8 times a
                // ratio of 1.2 gives 3.36, which is snapped back to 3.0 here and reported.
                if(getScaleX() > 3.01f){
                    setScaleX(3.0f);
                    setScaleY(3.0f);
                    if(zoomListener != null)
                        zoomListener.onZoomChanged(3.0f, 3.0f, getRotation());
                }
                editable = true;
                pointerUp = false;
                if(imgBg != null && imgFr != null){
                    if(boundReached){
                        if(rotate){ // vertical
                            // The view absorbs the helper's offset before the helper is zeroed;
                            // translationY 50 with imgBg at 20 becomes 30, and both helpers return
                            // to 0.
                            setTranslationY(getTranslationY() - imgBg.getTranslationY());
                            imgBg.setTranslationY(0);
                            imgFr.setTranslationY(0);
                        }
                        else{
                            setTranslationX(getTranslationX() - imgBg.getTranslationX());
                            imgBg.setTranslationX(0);
                            imgFr.setTranslationX(0);
                        }

                        boundReached = false;
                        if(zoomListener != null)
                            zoomListener.onBoundsReset();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            	pointerUp = true;
				mode = MODE.NONE;
				editable = true;
				break;
            case MotionEvent.ACTION_MOVE:
                if(null != imgBg && null != imgFr) {
                    if(rotate) { // vertical
                        if (imgBg.getTranslationY() > 0) {
                            boundReached = true;
                        }
                    }
                    else{
                        if (imgBg.getTranslationX() > 0) {
                            boundReached = true;
                        }
                    }
                    if(boundReached) {
                	    // Once the bound is hit, editing is locked and the rest of this move is
                	    // skipped, so neither drag nor zoom runs until ACTION_UP.
                	    setis_Editable(false);
                        break;
                    }
                }
                if (mode == MODE.DRAG) {
                    float[] mPointDrag = new float[]{event.getX(), event.getY()};
                    this.mapPoints2(mPointDrag);

	                // Deltas are taken against the parent-space start point and are still tracked
	                // for the click test when editing is locked.
	                deltaX = mPointDrag[0] - startPoint.x;
	                deltaY = mPointDrag[1] - startPoint.y;

	                if(editable) {
		                setTranslationX(startTranslationX + deltaX);
		                setTranslationY(startTranslationY + deltaY);
		                if (zoomListener != null)
			                zoomListener.onZoomChanged(getScaleX(), getScaleY(), getRotation());
	                }
                } else if (mode == MODE.ZOOM) {
                    float newDist = spacing(event);
                    float newDegree = angle(event) - startAngle;
	                // A finger spacing of 10 pixels or less, or a locked view, leaves rotation and
	                // scale unchanged for this move.
	                if (newDist > 10f && editable) {
                        float scale = newDist / startDistance;
                        // The event is in this view's own frame, which turns and scales with it, so
                        // the start angle and distance stay those of the gesture's start.
                        setRotation(getRotation() + newDegree);
                        // Scale is applied only while scaleX is below 3.01; past that, rotation
                        // still changes and the listener is still told.
                        if(getScaleX() < 3.01f) {
                            setScaleX(getScaleX() * scale);
                            setScaleY(getScaleY() * scale);
                            if (zoomListener != null)
                                zoomListener.onZoomChanged(getScaleX(), getScaleY(), getRotation());
                        }else{
                            if(zoomListener != null)
                                zoomListener.onZoomChanged(getScaleX(), getScaleY(), getRotation());
                        }
                    }
                }
                break;

        }
        return true;
    }


    public void setDrawBorder(boolean drawBorder) {
        invalidate();
    }

    public void setImgFr(ImageView img){
	    this.imgFr = img;
    }
    public void setImgBg(ImageView img){
        this.imgBg = img;
    }

    public void setIsRotate(boolean rotate){
        this.rotate = rotate;
    }

    public void setOnClickListeners(OnClickListener listener) {
        this.clickListener = listener;
    }
    public void setOnZoomChangeListener(OnZoomChangeListener listener){
        this.zoomListener = listener;
    }

    public void setis_Editable(boolean editable) {
        this.editable = editable;
    }


    public interface OnClickListener {
        void onClick(View view);
    }
    public interface OnZoomChangeListener{
        void onZoomChanged(float x, float y, float r);
        void onBoundsReset();
    }
}
