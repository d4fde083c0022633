/*
 * Supplies a plain View whose drawing and measure specs both come from the CameraModule. Its
 * constructor starts a self-reposting loop that keeps forcing redraws.
 */
package cc.zenrirex.camera.Preview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import cc.zenrirex.camera.CameraModule;

public class CanvasView extends View {
    public int[] measureSize = new int[2];
    public CameraModule cameraModule = null;


    public CanvasView(Context context, Bundle savedInstanceState, CameraModule cameraModule) {
        super(context);
        this.cameraModule = cameraModule;

        // Redraw the overlay every 100 ms
        new Runnable() {
            public void run() {
                CanvasView.this.invalidate();
                // Inside the anonymous Runnable, postDelayed resolves to this view's own method.
                // The runnable therefore re-queues itself on the view's message queue after its
                // first run, which happens synchronously in the constructor.
                postDelayed(this, 100);
            }
        }.run();
    }

    public void onDraw(Canvas canvas) {
        cameraModule.drawPreview(canvas);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        cameraModule.getMeasureSpec(measureSize, widthMeasureSpec, heightMeasureSpec);
        // Measure specs are taken from the module's two-slot output, with width first and height
        // second.
        super.onMeasure(measureSize[0], measureSize[1]);
    }
}
