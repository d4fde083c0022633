/*
 * Draws a filled circle with an outline ring, a clockwise arc starting at the top, and a rounded
 * horizontal bar across the centre whose filled part grows with the same angle. Sizes, colours,
 * duration and overshoot tension come from XML attributes, and the constructor builds the paints
 * and animators from them once. In the default state the angle comes from a rotation animator
 * inside a sequence that thickens the bar, sweeps 0 to 360 degrees, then thins it. In the manual
 * state the angle comes from setProgress or the manual animator. Each animator frame writes a
 * shared field and calls invalidate, and onDraw reads those fields back.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.L;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

public class PlayProgressBar extends View {

	/**
	 * Chooses which angle field drawProgress reads: sweepAngle for ANIMATING_PROGRESS, manualSweep
	 * for ANIMATING_MANUAL_PROGRESS. SavedState stores its ordinal, so reordering the constants
	 * changes what a restored view shows.
	 */
	public enum State {
		ANIMATING_PROGRESS,
        ANIMATING_MANUAL_PROGRESS
	}

	public static final String TAG = PlayProgressBar.class.getSimpleName();

	/**
	 * Plays expandAnimator, rotateAnimator and shrinkAnimator one after another, so the bar
	 * thickens, the arc sweeps, then the bar thins.
	 */
	public AnimatorSet animatorSet;
	public ValueAnimator rotateAnimator;
	public ValueAnimator expandAnimator;
	public ValueAnimator shrinkAnimator;
	/**
	 * Plays expandAnimator and then manualProgressAnimator; it uses the same expandAnimator
	 * instance as animatorSet.
	 */
	public AnimatorSet progressAnimatorSet;
	public ValueAnimator manualProgressAnimator;
    /**
     * Arc angle in degrees for the manual state, written by setProgress or by
     * manualProgressAnimator.
     */
    public float manualSweep;

    /**
     * Arc angle in degrees from 0 to 360, written by rotateAnimator on every frame.
     */
    public float sweepAngle;
    /**
     * Half the bar's height in pixels: the bar spans from centerY minus this value to centerY plus
     * it. The expand and shrink animators write it.
     */
    public float barHeight;
    public int duration;
    public float radius;
    public float strokeWidth;
    public float arcStrokeWidth;
    public int backgroundColor;
    public int arcColor;
    public int circleColor;
    public int progressColor;
    public OnProgressUpdateListener progressListener;
    public int ringColor;
    public float overshootTension;
    public float centerX;
    public float centerY;
    public float arcLeft;
    public float arcTop;
    public RectF arcRect;
    public Paint backgroundPaint;
    public Paint circlePaint;
    public Paint progressPaint;
    public Paint outerRingPaint;
    public Paint arcPaint;
    public OvershootInterpolator overshootInterpolator;
    public RectF backgroundRect = new RectF();
    public RectF progressRect = new RectF();
    /**
     * Added to radius to widen the bar; it is not read from attributes, so it stays 0.0 unless
     * assigned from outside.
     */
    public float thickness;
    /**
     * Both are in degrees, 0 to 360, and are set by setProgress; a targetProgress above 359 makes
     * the manual animator's end start shrinkAnimator.
     */
    public float startProgress = 0.0f;
    public float targetProgress = 0.0f;
    public State state = State.ANIMATING_PROGRESS;

    public PlayProgressBar(Context context) {
        super(context);
        // Attributes must be read before initPaints, because the paints and the animators built at
        // its end take their colours, widths, duration and tension from the fields filled here.
        readAttributes(context, null);
        initPaints();
    }

    public PlayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }


    /**
     * Relies on onSizeChanged having set the centre and arcRect. The ring is stroked at the same
     * radius as the filled circle, so it outlines it.
     */
    public final void drawProgress(Canvas canvas) {

        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        canvas.drawCircle(centerX, centerY, radius, outerRingPaint);

        switch (state) {
            case ANIMATING_PROGRESS:
                // Maps degrees onto the bar's pixel width, which is radius plus thickness, so 360
                // degrees fills the whole bar. Example: radius 90 and thickness 0 give 90/360 =
                // 0.25 px per degree, so sweepAngle 120 puts progressRect.right 30 px right of the
                // left edge.
                float progress = ( (centerX + radius/2 + thickness/2) - (centerX - radius/2 - thickness/2)) / (float) 360;
                // The arc is drawn with strokeWidth on every frame, replacing the arcStrokeWidth
                // set in initPaints.
                arcPaint.setStrokeWidth(strokeWidth);
                // Starts at -90 degrees, the top of the circle, and runs clockwise for positive
                // angles.
                canvas.drawArc(arcRect, -90, sweepAngle, false, arcPaint);
                // The bar spans centerX ± (radius/2 + thickness/2) horizontally, which is half the
                // circle's diameter when thickness is 0, and centerY ± barHeight vertically.
                backgroundRect.left = centerX-radius/2 - thickness/2;
                backgroundRect.top = centerY - barHeight;
                backgroundRect.right = centerX+radius/2 + thickness/2;
                backgroundRect.bottom = centerY + barHeight;
                // The background track is drawn before the fill so the fill paints over it.
                canvas.drawRoundRect(backgroundRect, 45, 45, backgroundPaint);
                progressRect.left = centerX-radius/2 - thickness/2;
                progressRect.top = centerY - barHeight;
                progressRect.right = centerX-radius/2 - thickness/2+ (sweepAngle) * progress;
                progressRect.bottom = centerY + barHeight;
                canvas.drawRoundRect(progressRect , 45, 45, progressPaint);
                break;
            // Uses the same geometry as the branch above but is driven by manualSweep.
            case ANIMATING_MANUAL_PROGRESS:
                progress = ( (centerX + radius/2 + thickness/2) - (centerX - radius/2 - thickness/2)) / (float) 360;
                arcPaint.setStrokeWidth(strokeWidth);
                canvas.drawArc(arcRect, -90, manualSweep, false, arcPaint);
                backgroundRect.left = centerX-radius/2 - thickness/2;
                backgroundRect.top = centerY - barHeight;
                backgroundRect.right = centerX+radius/2 + thickness/2;
                backgroundRect.bottom = centerY + barHeight;
                canvas.drawRoundRect(backgroundRect, 45, 45, backgroundPaint);
                progressRect.left = centerX-radius/2 - thickness/2;
                progressRect.top = centerY - barHeight;
                progressRect.right = centerX-radius/2 - thickness/2+ (manualSweep) * progress;
                progressRect.bottom = centerY + barHeight;
                canvas.drawRoundRect(progressRect , 45, 45, progressPaint);
                break;
        }
    }

    /**
     * circlePaint sets no style and so keeps Paint's default FILL; the ring and the arc use
     * STROKE. The animators are built at the end, so every field they copy must already be set.
     */
    public final void initPaints() {
        circlePaint = new Paint();
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(strokeWidth);

        outerRingPaint = new Paint();
        outerRingPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setColor(ringColor);
        outerRingPaint.setStrokeWidth(strokeWidth);

        arcPaint = new Paint();
        arcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(arcStrokeWidth);

        progressPaint = new Paint();
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        initAnimators();
    }

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        // Reads PlayProgressView attributes by index. Missing ones fall back to 0 for dimensions
        // and colours, 1000 ms for duration and 2.5 for tension; recycle in finally releases the
        // array even if a read throws.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.PlayProgressView, 0, 0);
        try {
            radius = attributes.getDimension(2, 0);
            strokeWidth = attributes.getDimension(9, 0);
            arcStrokeWidth = attributes.getDimension(8, 0);
            duration = attributes.getInteger(7, 1000);
            backgroundColor = attributes.getColor(5, 0);
            arcColor = attributes.getColor(3, 0);
            circleColor = attributes.getColor(0, 0);
            progressColor = attributes.getColor(6, 0);
            ringColor = attributes.getColor(1, 0);
            overshootTension = attributes.getFloat(4, 2.5f);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Copies radius, strokeWidth, duration, tension, startProgress and targetProgress into the
     * animators as values, so later changes to those fields do not alter their ranges or timing.
     */
    public final void initAnimators() {
        overshootInterpolator = new OvershootInterpolator(overshootTension);
        // Sweeps linearly from 0 to 360 degrees after a 500 ms delay, over the attribute duration,
        // which is 1000 ms by default.
        rotateAnimator = ValueAnimator.ofFloat(0.0F, 360.0F);
        rotateAnimator.setStartDelay(500);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            	// The listener receives degrees, not a percentage; invalidate schedules onDraw to
            	// paint the new angle.
            	sweepAngle = (float) animation.getAnimatedValue();
				if (progressListener != null) {
					progressListener.onProgress(sweepAngle);
				}
                invalidate();
            }
        });
        rotateAnimator.addListener(new ValueAnimator.AnimatorListener() {

		    public void onAnimationEnd(Animator animator) {
		    }
		    public void onAnimationCancel(Animator animator) {
		    }
		    public void onAnimationStart(Animator animator) {
		    }
		    public void onAnimationRepeat(Animator animator) {
		    }
		    
		});
        rotateAnimator.setDuration(duration);
        // The range is fixed here from startProgress and targetProgress, which are both 0.0 at
        // construction.
        manualProgressAnimator = ValueAnimator.ofFloat(startProgress, targetProgress);
        manualProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				manualSweep = (float)animation.getAnimatedValue();
		        L.log("mCurrentGlobalManualProgressValue"+manualSweep);
				invalidate();
			}
		});
        manualProgressAnimator.addListener(new ValueAnimator.AnimatorListener() {

            // onStart and onEnd are reported only by this animator; rotateAnimator sends only
            // onProgress.
            @Override
            public void onAnimationStart(Animator animator) {
                if (progressListener != null) {
                    progressListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
				if (progressListener != null) {
					progressListener.onEnd();
				}
				// Only a full circle triggers the thin-down: setProgress(100) gives 360 and starts
				// shrinkAnimator, while setProgress(99) gives 356.4 and leaves the bar thick.
				if (targetProgress > 359) {
                    shrinkAnimator.start();
                }
            }

            public void onAnimationCancel(Animator animator) {}
			@Override
			public void onAnimationRepeat(Animator animator) {}

		});
        // Thickens the bar from 0 to radius/6 in 300 ms; for example, radius 60 gives barHeight
        // 10, a bar 20 px tall.
        expandAnimator = ValueAnimator.ofFloat(0, radius / 6);
        expandAnimator.setDuration(300);
        expandAnimator.setInterpolator(new DecelerateInterpolator());
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        	
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                barHeight = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // After a 300 ms wait, thins the bar from radius/6 to strokeWidth/2, so it ends as tall as
        // the stroke width. For example, radius 60 and strokeWidth 4 go from 10 to 2, leaving a 4
        // px bar.
        shrinkAnimator = ValueAnimator.ofFloat(radius / 6, strokeWidth/2);
        shrinkAnimator.setDuration(300);
        shrinkAnimator.setStartDelay(300);
        shrinkAnimator.addListener(new ValueAnimator.AnimatorListener() {

			@Override
            public void onAnimationEnd(Animator animator) {
            }

			public void onAnimationCancel(Animator animator) {}
			@Override
			public void onAnimationStart(Animator animator) {}
		    public void onAnimationRepeat(Animator animator) {}

		});
        shrinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        	
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                barHeight = (float) animation.getAnimatedValue();
                invalidate();
            }
        });



        progressAnimatorSet = new AnimatorSet();
        progressAnimatorSet.playSequentially(expandAnimator, manualProgressAnimator);

        animatorSet = new AnimatorSet();
        animatorSet.addListener(new ValueAnimator.AnimatorListener() {
		    public void onAnimationEnd(Animator animator) {
		    }
		    public void onAnimationCancel(Animator animator) {
		    }
		    public void onAnimationStart(Animator animator) {
		    }
		    public void onAnimationRepeat(Animator animator) {
		    }
		    
		});
        animatorSet.playSequentially(expandAnimator, rotateAnimator, shrinkAnimator);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // Only the State value is restored; sweep angles, bar height and animator progress are not
        // part of the saved state.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            this.state = savedState.state;
            super.onRestoreInstanceState(savedState.getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // ready, running and values keep their defaults false, false and null. Parcel writes a
        // null array as length -1, and createLongArray reads it back as null.
        SavedState state = new SavedState(superState);

        state.state = this.state;

        return state;
    }


    @Override
    public void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centre of the view in pixels. arcRect is a square of side 2*radius around it, so the arc
        // lies on the circle's outline: a 200x120 view with radius 50 gives centre (100,60) and
        // arcRect from (50,10) to (150,110).
        centerX = w / 2F;
        centerY = h / 2F;
        arcLeft = centerX - radius;
        arcTop = centerY - radius;
        arcRect = new RectF();
        arcRect.top = centerY - radius;
        arcRect.left = centerX - radius;
        arcRect.bottom = centerY + radius;
        arcRect.right = centerX + radius;
    }

	public void setOnProgressUpdateListener(
			OnProgressUpdateListener progressListener) {
		this.progressListener = progressListener;
	}

    /**
     * Converts a percentage into degrees by multiplying by 3.6, so 25 gives 90. The new angle
     * shows at once because manualSweep is set directly and the state switches to manual; no
     * animator starts, and values outside 0 to 100 are ignored.
     */
    public void setProgress(int progress) {
        if (progress >= 0 && progress <= 100) {
            targetProgress = progress * 3.6f;
            manualSweep = targetProgress;
            startProgress = targetProgress;
            state = State.ANIMATING_MANUAL_PROGRESS;
            invalidate();
        }
    }

    /**
     * Parcel layout is ready, running, values, state, in that order. The Parcel constructor must read the
     * fields in the same order that writeToParcel writes them.
     */
    public static class SavedState extends BaseSavedState {
        public State state;
        public boolean ready;
        public boolean running;
        public long values[];

        public SavedState(Parcel source) {
            super(source);
            ready = source.readInt() == 1;
            running = source.readInt() == 1;
            values = source.createLongArray();
            // Looks up the enum by the ordinal that writeToParcel wrote; an ordinal outside
            // State.values() throws ArrayIndexOutOfBoundsException.
            state = State.values()[source.readInt()];
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.ready ? 1 : 0);
            dest.writeInt(this.running ? 1 : 0);
            dest.writeLongArray(this.values);
            dest.writeInt(this.state.ordinal());
        }

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * onProgress gets degrees from rotateAnimator; onStart and onEnd come from
     * manualProgressAnimator.
     */
    public interface OnProgressUpdateListener{
		void onStart();
		void onProgress(float f);
		void onEnd();
    }
}
