/*
 * Image view that gestures can zoom and move through the gesture library's controller, which an
 * editing screen can lock, rotate by set angles and crop. Touches reach gesture handling only
 * while touchEnabled is set. A touch-down marks touching and reports onActionDown. The next state
 * change then clears touching and reports onActionUp. That pairing works only while a touch
 * listener is set, because this view registers itself for state changes on the controller only
 * when a non-null listener is given.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import cc.zenrirex.core.common.utils.L;

public class EditImageView extends GestureImageView implements GestureController.OnStateChangeListener {
    public boolean touchEnabled = true;
    /**
     * Set on touch-down and cleared by the first state change after it, so onActionUp fires at
     * most once per touch-down.
     */
    public boolean touching = false;
    public RectF touchRect;
    public onEditImageViewTouchLister touchListener;


    public EditImageView(Context context) {
        super(context);
    }

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void rotateImage(int angle) {
        // Rotates about the view's centre; updateState then applies the changed state to the view.
        getController().getState().rotateBy(angle, getWidth() / 2.0F, getHeight() / 2.0F);
        getController().updateState();
    }

    public void updateViewSize() {
        // Posted so it runs later on the UI thread, when getWidth and getHeight reflect layout;
        // resetState then refits the image to that viewport.
        post(new Runnable() {
            @Override
            public void run() {
                getController().getSettings().setViewport(getWidth(), getHeight());
                getController().resetState();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            // Returning false leaves the touch to the views beneath; no gesture handling or down
            // callback happens.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            if (touchListener != null) {
                L.log("OnActionDown");
                touchListener.onActionDown();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setEnableTouch(boolean enableTouch) {
        this.touchEnabled = enableTouch;
    }

    public void setTouchRectF(RectF rectF) {
        this.touchRect = rectF;
    }

    public void setOnEditImageViewTouchLister(onEditImageViewTouchLister l) {
        // Whether this view listens to controller state changes follows whether a touch listener
        // is set.
        if (l == null) {
            this.getController().removeOnStateChangeListener(this);
        } else {
            this.getController().addOnStateChangeListener(this);
        }
        this.touchListener = l;
    }

    public interface onEditImageViewTouchLister {
        void onActionUp();

        void onActionDown();
    }

    @Override
    public void onStateChanged(com.alexvasilkov.gestures.State state) {
        // Every state change is passed as zooming, so any movement after a touch-down, not only a
        // zoom, triggers onActionUp.
        onPositionUpdate(state.getZoom(), true);
    }

    @Override
    public void onStateReset(com.alexvasilkov.gestures.State oldState, com.alexvasilkov.gestures.State newState) {
    }

    public void onPositionUpdate(float zoom, boolean isZooming) {
        if (touchListener != null && touching && isZooming) {
            L.log("OnActionUp");
            touching = false;
            touchListener.onActionUp();
        }
    }

    // The member EditMainController and ImageEditActivity call: the part of the picture inside this view (the edit
    // frame) as the gesture state places it, at the picture's resolution; a new bitmap, theirs to recycle.
    public android.graphics.Bitmap getDisplayBitmap() {
        // Only a bitmap drawable holding a live bitmap is cropped; any other drawable, no drawable
        // or a recycled bitmap gives null.
        if (!(getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) return null;
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) getDrawable()).getBitmap();
        return shown == null || shown.isRecycled() ? null
                : com.alexvasilkov.gestures.utils.CropUtils.crop(getDrawable(), getController().getState(), getController().getSettings());
    }
}
