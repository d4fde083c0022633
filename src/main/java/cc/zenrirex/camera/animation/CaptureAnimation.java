/*
 * Flashes a view dark when a photo is taken: over 400 ms its background fades in to black, holds,
 * then fades out. It listens to itself so the background starts out transparent.
 */
package cc.zenrirex.camera.animation;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CaptureAnimation extends Animation implements Animation.AnimationListener {
    public View targetView;
    public CaptureAnimation(View targetView) {
        this.targetView = targetView;
        setDuration(400);
        this.setAnimationListener(this);
    }
    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Alpha ramps from 0 to 1 by t 0.125 and holds to 0.5, then restarts at 0.8 and falls to 0
        // at t 1; the final 0.8 factor caps opacity at 204 of 255.
        float alpha;
        if (interpolatedTime < 0.125) {
            alpha = interpolatedTime / 0.125f;
        }
        else if (interpolatedTime >= 0.125 && interpolatedTime < 0.5) {
            alpha = 1.0f;
        } else {
            alpha = (1.0f - interpolatedTime) * 0.8f / (1.0f - 0.5f);
        }
        targetView.setBackgroundColor(Color.argb((int)(alpha * 255 * 0.8), 0, 0, 0));
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        targetView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
