// Stand-in for the app's frame-based fork of FPSAnimator's com.daasuu.library.DisplayBase: a layer that starts at a
// timeline frame, lasts a number of frames, and tweens its position, scale, rotation and alpha frame by frame.
package com.daasuu.library;

import android.graphics.Canvas;

import com.daasuu.library.drawer.BaseDrawer;
import com.daasuu.library.util.Util;

import java.util.ArrayList;
import java.util.List;

public abstract class DisplayBase implements Comparable<DisplayBase> {
    protected BaseDrawer mDrawer;
    protected boolean source;
    int startFrame;
    int totalFrames;
    boolean loop;
    float x, y, alpha = 1f, scaleX = 1f, scaleY = 1f, rotation;
    /** Tween steps: {frames, target alpha or NaN for a wait}. */
    final List<float[]> steps = new ArrayList<>();
    private int frame;
    private boolean finished;

    public BaseDrawer getmDrawer() {
        return mDrawer;
    }

    /** Source layers (the video or images) lie beneath the overlays. */
    public boolean isSource() {
        return source;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Draws the layer's next frame, if the timeline has reached it. */
    public void draw(Canvas canvas, boolean save) {
        int now = frame++;
        if (mDrawer == null || now < startFrame) return;
        int local = now - startFrame;
        if (totalFrames > 0 && local >= totalFrames) {
            finished = true;
            return;
        }
        float a = alphaAt(local);
        int saved = canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotation, mDrawer.rotateRegistrationX, mDrawer.rotateRegistrationY);
        canvas.scale(scaleX, scaleY, mDrawer.scaleRegistrationX, mDrawer.scaleRegistrationY);
        mDrawer.draw(canvas, x, y, Util.convertAlphaFloatToInt(a), local, now, save);
        canvas.restoreToCount(saved);
    }

    private float alphaAt(int local) {
        int length = 0;
        for (float[] s : steps) length += (int) s[0];
        if (loop && length > 0) local %= length;
        float a = alpha;
        for (float[] s : steps) {
            int n = (int) s[0];
            if (local < n) {
                return Float.isNaN(s[1]) || n == 0 ? a : a + (s[1] - a) * local / n;
            }
            local -= n;
            if (!Float.isNaN(s[1])) a = s[1];
        }
        return a;
    }

    @Override
    public int compareTo(DisplayBase other) {
        return Boolean.compare(!source, !other.source);
    }
}
