/*
 * Draws a focus indicator: an outer ring and an inner ring centred on a point, with the inner ring
 * rotated by an animated angle while focus runs. layoutFocusRing positions both drawables and
 * makes the view visible. startFocus sets active and animates ringRotation from 0 to 50 over 500
 * ms, and onDraw paints only while active is true. finishFocus defers hiding until the animation
 * ends by using clearPending, whereas cancelFocus, clearFocus and setPassiveFocusSuccess hide the
 * rings at once.
 */
package cc.zenrirex.camera.UI;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.app.R;

public class FocusOverlay extends View implements FocusIndicator {


    public boolean touchFocus;
    public int focusX;
    public int focusY;
    /**
     * Bounds of the inner ring, also passed to its drawable.
     */
    public final Rect innerRingRect = new Rect();
    public final ValueAnimator animator = new ValueAnimator();
    /**
     * Degrees from 0 to 50, set from the animator and used to rotate the inner ring about the
     * focus point.
     */
    public int ringRotation;
    /**
     * onDraw paints both rings only while this is true.
     */
    public boolean active;
    /**
     * Set by finishFocus while the animation still runs; the end listener then clears it and hides
     * the rings.
     */
    public boolean clearPending = false;

    public FocusOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerRing = getResources().getDrawable(R.drawable.focus_ring_touch_inner);
        innerRingSize = getResources().getDimensionPixelSize(R.dimen.focus_inner_ring_size);
        outerRing = getResources().getDrawable(R.drawable.focus_ring_touch_outer);
        outerRingSize = getResources().getDimensionPixelSize(R.dimen.focus_outer_ring_size);
    }

    /**
     * Static accessors used from the anonymous listeners in startFocus; each setter returns the
     * value it stores.
     */
    public static boolean getClearPending(FocusOverlay overlay) {
        return overlay.clearPending;
    }

    public static boolean setClearPending(FocusOverlay overlay, boolean value) {
        overlay.clearPending = value;
        return value;
    }

    public static boolean setActive(FocusOverlay overlay, boolean value) {
        overlay.active = value;
        return value;
    }

    public static int setRingRotation(FocusOverlay overlay, int value) {
        overlay.ringRotation = value;
        return value;
    }

    public final Drawable innerRing;
    public final int innerRingSize;
    public Drawable outerRing;
    public final int outerRingSize;

    @Override
    public void finishFocus() {
        // While the animator runs, hiding is left to its end listener; otherwise the rings are
        // hidden now.
        if (animator.isRunning()) {
            clearPending = true;
        } else {
            animator.cancel();
            active = false;
            invalidate();
        }
    }

    @Override
    public void cancelFocus() {
        animator.cancel();
        active = false;
        invalidate();
    }

    @Override
    public void startFocus() {
        active = true;
        // Each update stores the animated value as ringRotation and redraws.
        animator.setIntValues(0, 50);
        animator.setDuration(500);
        animator.addListener(new ValueAnimator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
            }

            // onAnimationEnd also fires after cancel(), but acts only when finishFocus has asked
            // to clear.
            public void onAnimationEnd(Animator animation) {
                if (getClearPending(FocusOverlay.this)) {
                    setClearPending(FocusOverlay.this, false);
                    setActive(FocusOverlay.this, false);
                    clearFocus();
                }
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                setRingRotation(FocusOverlay.this,
                        ((Integer) animation.getAnimatedValue()).intValue());
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void clearFocus() {
        active = false;
        invalidate();
    }

    @Override
    public void focusAt(int x, int y) {
        // Positions the ring as a touch focus, starts the spin and posts clearFocus after 500 ms,
        // the same length as the animation.
        setFocusPosition(x, y, true);
        startFocus();
        postDelayed(new Runnable() {
            public void run() {
                clearFocus();
            }
        }, 500);
    }

    @Override
    public void setFocusPosition(int x, int y, boolean touchFocus) {
        layoutFocusRing(x, y, touchFocus, 0, 0);
    }

    @Override
    public void setPassiveFocusSuccess(boolean success) {
        animator.cancel();
        active = false;
        invalidate();
    }

    public void layoutFocusRing(int focusX, int focusY, boolean touchFocus, int orientationDegree,
                                int lensFacing) {
        this.touchFocus = touchFocus;
        this.focusX = focusX;
        this.focusY = focusY;
        // Both rectangles are centred on the focus point. Integer halving drops a pixel for odd
        // sizes: size 61 at x 100 gives 70 to 130.
        innerRingRect.set(focusX - innerRingSize / 2, focusY - innerRingSize / 2,
                focusX + innerRingSize / 2, focusY + innerRingSize / 2);
        innerRing.setBounds(innerRingRect);
        outerRing.setBounds(focusX - outerRingSize / 2, focusY - outerRingSize / 2,
                focusX + outerRingSize / 2, focusY + outerRingSize / 2);
        // Makes the overlay visible the first time a ring is positioned, so the following
        // invalidate can draw it.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (active) {
            outerRing.draw(canvas);
            // Only the inner ring is rotated about the focus point, and restore undoes the
            // rotation afterwards.
            canvas.save();
            canvas.rotate(ringRotation, focusX, focusY);
            innerRing.draw(canvas);
            canvas.restore();
        }
    }
}
