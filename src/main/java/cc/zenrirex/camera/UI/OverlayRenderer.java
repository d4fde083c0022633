/*
 * Base class for renderers drawn by a RenderOverlay. It stores the bounds given to layout and the
 * owning overlay, and skips drawContent while not visible. When visibility changes, it asks the
 * overlay to update. Touch is not handled by default.
 */
package cc.zenrirex.camera.UI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class OverlayRenderer implements RenderOverlay.Renderer {
    public RenderOverlay overlay;

    @Override
    public void layout(int left, int top, int right, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void setOverlay(RenderOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public boolean handlesTouch() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        return false;
    }

    /**
     * Calls overlay.update() only once an overlay is attached; before setOverlay it only stores
     * the flag.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        refreshOverlay();
    }

    public boolean isVisible() {
        return visible;
    }

    @SuppressLint("WrongCall")
    @Override
    public void draw(Canvas canvas) {
        if (visible) {
            drawContent(canvas);
        }
    }

    public abstract void drawContent(Canvas canvas);

    public void refreshOverlay() {
        if (overlay != null) {
            overlay.update();
        }
    }

    /**
     * Null until setOverlay has supplied an overlay.
     */
    public Context getContext() {
        return overlay != null ? overlay.getContext() : null;
    }

    /**
     * Height and width come from the last layout call and are zero before one.
     */
    public int getHeight() {
        return bottom - top;
    }



    public int getWidth() {
        return right - left;
    }

    public int left;
    public int right;
    public int top;
    public int bottom;
    public boolean visible;
}
