/*
 * Draws its drawable itself, turned about the centre of the padded content area by the negated
 * current angle. It uses timed stepping: rotateTo sets the target and end time, and onDraw
 * advances currentDegree and invalidates until the end time passes. setBitmap swaps in a thumbnail
 * cut to the view's laid-out size. When the last rotateTo call asked for animation and an earlier
 * thumbnail exists, it cross-fades from that thumbnail. getDegree reports the target angle, not
 * the angle currently drawn.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class RotateImageView extends TwoStateImageView {
    public int currentDegree = 0;
    public int startDegree = 0;
    public int targetDegree = 0;
    public boolean clockwise = false;
    public boolean animate = true;
    public long animStartTime = 0;
    public long animEndTime = 0;
    public TransitionDrawable transition;
    /**
     * Two slots for the cross-fade: index 0 holds the outgoing image and index 1 the one currently
     * shown.
     */
    public Drawable[] layers;
    public Bitmap thumbnail;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void rotateTo(int degree, boolean animate) {
        // setBitmap also reads this flag to choose between a cross-fade and a direct swap.
        this.animate = animate;
        int normalizedDegree = (degree >= 0) ? (degree % 360) : (degree % 360 + 360);
        if (normalizedDegree == this.targetDegree) return;
        this.targetDegree = normalizedDegree;
        if (animate) {
            this.startDegree = this.currentDegree;
            this.animStartTime = AnimationUtils.currentAnimationTimeMillis();
            int diff = this.targetDegree - this.currentDegree;
            diff = (diff >= 0) ? diff : (diff + 360); // make it in range [0, 360)
            // Make it in range [-179, 180]. That is the shorted distance
            // to change the angle.
            diff = (diff > 180) ? (diff - 360) : diff;
            this.clockwise = (diff >= 0);
            // End time is the shortest arc at 270 degrees per second, e.g. a 90 degree turn takes
            // 333 ms.
            this.animEndTime = this.animStartTime + Math.abs(diff) * 1000 / 270;

        } else {
            this.currentDegree = this.targetDegree;
        }

        this.invalidate();
    }

    public int getDegree() {
        return targetDegree;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) return;

        Rect bounds = drawable.getBounds();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;

        if (w == 0 || h == 0) return; // nothing to draw

        if (this.currentDegree != this.targetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            int deltaTime = (int) (time - this.animStartTime);
            if (time < this.animEndTime) {
                // Elapsed milliseconds times 270/1000 gives the degrees moved, e.g. 200 ms
                // clockwise from 0 gives 54.
                int degree = this.startDegree + (this.clockwise ? deltaTime : -deltaTime)
                        * 270 / 1000;
                degree = (degree >= 0) ? (degree % 360) : (degree % 360 + 360);
                this.currentDegree = degree;
                invalidate();
            } else {
                this.currentDegree = this.targetDegree;
            }
        }

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        int width = getWidth() - left - right;
        int height = getHeight() - top - bottom;
        int saveCount = canvas.getSaveCount();

        // Scale down to fit when the drawable is larger than the content area
        if (getScaleType() == ImageView.ScaleType.FIT_CENTER
                && (width < w || height < h)) {
            // One uniform factor makes both sides fit, e.g. a 200x100 drawable in a 100x100 area
            // gives min(0.5, 1.0) = 0.5.
            float scale = Math.min((float) width / (float) w,
                    (float) height / (float) h);
            canvas.scale(scale, scale, (float) width / 2.0f,
                    (float) height / 2.0f);
        }

        // Moves the origin to the content centre and rotates there, then shifts back by half the
        // drawable so its centre sits on the pivot.
        canvas.translate(left + width / 2, top + height / 2);
        canvas.rotate(-this.currentDegree);
        canvas.translate(-w / 2, -h / 2);

        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }


    public void setBitmap(Bitmap bitmap) {
        // A null bitmap clears the cached thumbnail and the fade layers and hides the view, so the
        // next bitmap appears without a fade.
        if (bitmap == null) {
            thumbnail = null;
            layers = null;
            setImageDrawable(null);
            setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The thumbnail is cropped and scaled to the layout params' width and height minus
        // padding, so those params need to hold pixel sizes.
        thumbnail = ThumbnailUtils.extractThumbnail(bitmap,
                layoutParams.width - getPaddingLeft() - getPaddingRight(),
                layoutParams.height - getPaddingTop() - getPaddingBottom());

        if (layers != null && animate) {
            // The previously shown drawable moves to slot 0 and the new one takes slot 1, so the
            // TransitionDrawable fades from old to new over 500 ms.
            layers[0] = layers[1];
            layers[1] = new BitmapDrawable(getContext().getResources(), thumbnail);

            transition = new TransitionDrawable(layers);
            // Cross-fade from the previous thumbnail to the new one
            setImageDrawable(transition);
            transition.startTransition(500);
        } else {
            // On the first bitmap, or with animation off, a fresh pair is made with slot 0 empty.
            // The new drawable is shown directly and is ready to become the outgoing layer next
            // time.
            layers = new Drawable[2];
            layers[1] = new BitmapDrawable(getContext().getResources(), thumbnail);
            setImageDrawable(layers[1]);
        }
        setVisibility(View.VISIBLE);
    }

    public RotateImageView(Context context) {
        super(context);
    }

}
