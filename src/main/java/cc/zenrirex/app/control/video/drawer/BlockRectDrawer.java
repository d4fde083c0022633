/*
 * Paints two full-width bars, one along the top and one along the bottom, each a fixed fraction of
 * the frame height, using a paint supplied by the caller.
 */
package cc.zenrirex.app.control.video.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.daasuu.library.drawer.BaseDrawer;

public class BlockRectDrawer extends BaseDrawer {

    private float height;
    private float width;

    private float rectHeight;

    public BlockRectDrawer(Paint mPaint,float width, float height,float radio) {
        super(radio);
        this.mPaint = mPaint;
        this.width = width;
        this.height = height;
        // Height 720 gives bars 92 px tall.
        rectHeight= (float)(height * 0.127777777777);
    }

    @Override
    public void draw(Canvas canvas, float offset, float current, int alpha, int drawCount, int frameUsedCount, boolean first) {
        // Sets alpha on the caller's paint, so the change remains on that Paint after drawing.
        mPaint.setAlpha(alpha);
        canvas.drawRect(0f, 0f, width, rectHeight, mPaint);
        canvas.drawRect(0f, height - rectHeight, width, height, mPaint);
    }

    /**
     * Reports the bar height, not the frame height.
     */
    @Override
    public float getHeight() {
        return rectHeight;
    }

    @Override
    public float getWidth() {
        return rectHeight;
    }

    @Override
    public void end() {

    }
    public BlockRectDrawer rotateRegistration(float registrationX, float registrationY) {
        setRotateRegistration(registrationX, registrationY);
        return this;
    }
    public BlockRectDrawer scaleRegistration(float registrationX, float registrationY) {
        setScaleRegistration(registrationX, registrationY);
        return this;
    }

}
