// Stand-in for the app's frame-based fork of FPSAnimator's com.daasuu.library.drawer.BaseDrawer: draws one frame of a layer.
package com.daasuu.library.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class BaseDrawer {
    protected Paint mPaint;
    /** Output size over preview size; drawers divide their sizes by it. */
    protected float radio = 1f;
    /** Points, in the layer, that rotation and scaling turn about. */
    public float rotateRegistrationX, rotateRegistrationY, scaleRegistrationX, scaleRegistrationY;

    protected BaseDrawer(Paint paint) {
        mPaint = paint;
    }

    protected BaseDrawer(float radio) {
        this.radio = radio;
    }

    protected void setRotateRegistration(float x, float y) {
        rotateRegistrationX = x;
        rotateRegistrationY = y;
    }

    protected void setScaleRegistration(float x, float y) {
        scaleRegistrationX = x;
        scaleRegistrationY = y;
    }

    /**
     * Draws one frame: x and y of the layer, its alpha (0..255), the frame index within the layer, the frame index
     * of the whole timeline, and whether the frame is being saved to the output.
     */
    public abstract void draw(Canvas canvas, float x, float y, int alpha, int drawCount, int frameIndex, boolean save);

    /** Releases what the drawer holds; called when its layer is finished. */
    public abstract void end();

    public abstract float getWidth();

    public abstract float getHeight();
}
