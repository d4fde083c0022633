/*
 * Shows a stack of two photo thumbnails plus a count badge, with the newest image on top and the
 * previous one tilted 15 degrees behind at half opacity. setThumbnail moves currentBitmap into
 * lastBitmap. When markPendingAnim was called first, the new image appears only after a 200 ms
 * tilt of the top image and then scales in from the centre; otherwise it is set at once. rotateTo
 * and onDraw turn all three children against the device angle using timed stepping. The child
 * views exist only after onFinishInflate, so other calls must come after it.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class ThumbnailLayout extends RelativeLayout {
    public Context context;
    public TextView countText;
    public ImageView currentThumb;
    public ImageView lastThumb;
    public Bitmap lastBitmap;
    public Bitmap currentBitmap;
    /**
     * Set by markPendingAnim and cleared when the scale-in starts at the end of the tilt
     * animation.
     */
    public boolean pendingAnim = false;
    public ScaleAnimation scaleAnimation;
    public RotateOutAnimation rotateOutAnimation;
    public int placeholderRes;
    public int degree = 0;//当前角度
    public int startDegree = 0;//过度角度
    public int targetDegree = 0;//目标角度
    public int outDegree = 0;//消失的图片的角度
    public boolean clockwise = false;
    public boolean animate = true;
    public long animStartTime = 0;
    public long animEndTime = 0;

    public ThumbnailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setWillNotDraw(false);
        scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        rotateOutAnimation = new RotateOutAnimation();
        rotateOutAnimation.setDuration(200);
        rotateOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //在Animation结束后，将currentThumb的图片放到lastThumb中，并设置currentThumb为新图片
                if (lastBitmap != null) {
                    lastThumb.setImageBitmap(lastBitmap);
                } else {
                    lastThumb.setImageResource(placeholderRes);
                }
                // Undoes the tilt that RotateOutAnimation applied to the top image.
                currentThumb.setRotation(-degree);
                currentThumb.setImageBitmap(currentBitmap);

                if (pendingAnim) {
                    currentThumb.startAnimation(scaleAnimation);
                    pendingAnim = false;
                }
            }
        });
    }

    @Override
    public void drawableStateChanged() {
        // Dims the top image to half opacity while the layout is pressed.
        if (this.isPressed())
            currentThumb.setAlpha(0.5f);
        else
            currentThumb.setAlpha(1f);
        super.drawableStateChanged();
    }

    public void setThumbnail(Bitmap bitmap, int placeholderRes) {
        if (bitmap == null) {
            // Null clears both slots, putting the placeholder on top and nothing behind, and drops
            // the history so the next bitmap starts fresh.
            currentBitmap = null;
            lastBitmap = null;
            currentThumb.setImageResource(placeholderRes);
            lastThumb.setImageBitmap(null);
        } else {
            this.placeholderRes = placeholderRes;

            // With a pending animation the new bitmap is not set here; the tilt's end listener
            // installs it.
            if (pendingAnim) {
                lastThumb.startAnimation(rotateOutAnimation);
            } else {
                currentThumb.setImageBitmap(bitmap);
                // With no earlier image to show behind, the back slot shows the placeholder.
                if (lastBitmap == null) {
                    lastThumb.setImageResource(this.placeholderRes);
                }
            }
            // The shift happens in both branches, e.g. after images A then B, lastBitmap is A and
            // currentBitmap is B.
            lastBitmap = currentBitmap;
            currentBitmap = bitmap;
        }
    }

    public void markPendingAnim() {
        pendingAnim = true;
    }

    public void rotateTo(int degree, boolean animate) {
        this.animate = animate;
        int normalizedDegree = (degree >= 0) ? (degree % 360) : (degree % 360 + 360);
        // Asking for the same target returns early, leaving any running animation untouched.
        if (normalizedDegree == this.targetDegree) return;
        this.targetDegree = normalizedDegree;

        if (animate) {
            this.startDegree = this.degree;
            this.animStartTime = AnimationUtils.currentAnimationTimeMillis();
            int diff = this.targetDegree - this.degree;
            diff = (diff >= 0) ? diff : (diff + 360); // make it in range [0, 360)
            // Make it in range [-179, 180]. That is the shorted distance
            // to change the angle.
            diff = (diff > 180) ? (diff - 360) : diff;
            this.clockwise = (diff >= 0);
            // Shortest arc at 270 degrees per second, e.g. 0 to 270 becomes -90, counterclockwise,
            // over 333 ms.
            this.animEndTime = this.animStartTime + Math.abs(diff) * 1000 / 270;

        } else {
            this.degree = this.targetDegree;
        }

        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.degree != this.targetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            int deltaTime = (int) (time - this.animStartTime);
            if (time < this.animEndTime) {
                int degree = this.startDegree + (this.clockwise ? deltaTime : -deltaTime)
                        * 270 / 1000;
                degree = (degree >= 0) ? (degree % 360) : (degree % 360 + 360);
                this.degree = degree;
                invalidate();
            } else {
                this.degree = this.targetDegree;
            }
        }
        this.countText.setRotation(-this.degree);
        this.currentThumb.setRotation(-this.degree);
        // The back image keeps its 15 degree offset from the top one at every angle.
        this.lastThumb.setRotation(-this.degree + 15);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this layout attaches the children, and the lookups below fill the fields
        // that every other method uses.
        View v = inflater.inflate(R.layout.thumbnail_layout, this);
        currentThumb = (ImageView) v.findViewById(R.id.thumbnail_current);
        lastThumb = (ImageView) v.findViewById(R.id.thumbnail_last);
        countText = (TextView) v.findViewById(R.id.add_num);
        this.currentThumb.setRotation(degree);
        this.lastThumb.setRotation(degree + 15);
        this.lastThumb.setAlpha(0.5f);
    }

    public void setImageResource(int pictureResId) {
        placeholderRes = pictureResId;
        currentThumb.setImageResource(placeholderRes);
        // The new placeholder goes on top while the back image is given resource id 0.
        lastThumb.setImageResource(0);
    }

    public void setPoint(String text) {

        // Null or empty text hides the badge entirely instead of showing an empty one.
        if (text == null || text.equals("")) {
            countText.setVisibility(GONE);
        } else {
            countText.setVisibility(VISIBLE);
            countText.setText(text);
        }
    }

    /**
     * An inner, non-static class so it can reach the layout's fields; rather than transforming
     * itself, it turns currentThumb.
     */
    public class RotateOutAnimation extends Animation {

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // The tilt grows with interpolated time up to 15 degrees, e.g. at 0.5 it is (int) 7.5
            // = 7, so with degree 90 the top image sits at -83.
            outDegree = (int) (15.0f * interpolatedTime);
            currentThumb.setRotation(-degree + outDegree);
        }
    }

}
