/*
 * Keeps a single inflated TextView counter-rotated against a device angle, optionally animating it
 * at a fixed 270 degrees per second. rotateTo records the target angle and the animation timing,
 * then invalidates. Each onDraw advances currentDegree from the elapsed time and re-invalidates
 * until the end time passes, then snaps to the target and applies the negated angle to the text
 * view. onFinishInflate must have run first, because onDraw dereferences textView.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class RoateTextViewLayout extends RelativeLayout {
    public Context context;
    public int currentDegree = 0;
    public int startDegree = 0;
    public int targetDegree = 0;
    public boolean clockwise = false;
    public boolean animate = true;
    public long animStartTime = 0;
    public long animEndTime = 0;
    public TextView textView;
    public ScaleAnimation scaleAnimation;

    public RoateTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // RelativeLayout skips onDraw by default, and clearing this flag is what lets onDraw drive
        // the rotation steps.
        this.setWillNotDraw(false);
        scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
    }

    public void rotateTo(int degree, boolean animate) {
        this.animate = animate;
        // Folds any angle into 0 to 359, e.g. -90 gives -90 % 360 + 360 = 270.
        int normalizedDegree = (degree >= 0) ? (degree % 360) : (degree % 360 + 360);
        // Asking for the current target again returns early, so an animation already running is
        // not restarted.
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
            // Duration is the shortest arc at 270 degrees per second: going from 10 to 350 gives a
            // diff of 340, which becomes -20, so the turn is counterclockwise and ends 20*1000/270
            // = 74 ms later.
            this.animEndTime = this.animStartTime + Math.abs(diff) * 1000 / 270;

        } else {
            this.currentDegree = this.targetDegree;
        }

        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.currentDegree != this.targetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            int deltaTime = (int) (time - this.animStartTime);
            if (time < this.animEndTime) {
                // The sign is applied before the integer scaling: starting at 10 counterclockwise,
                // 73 ms gives -73*270/1000 = -19, so 10-19 = -9, which is normalized to 351.
                int degree = this.startDegree + (this.clockwise ? deltaTime : -deltaTime)
                        * 270 / 1000;
                degree = (degree >= 0) ? (degree % 360) : (degree % 360 + 360);
                this.currentDegree = degree;
                invalidate();
            } else {
                this.currentDegree = this.targetDegree;
            }
        }
        this.textView.setRotation(-this.currentDegree);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(cc.zenrirex.app.R.layout.roate_text_layout, this);
        textView = (TextView) v.findViewById(R.id.text);

    }
}
