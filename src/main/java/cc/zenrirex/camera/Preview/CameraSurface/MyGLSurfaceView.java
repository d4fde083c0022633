/*
 * Shows the camera preview on an OpenGL ES 2 surface, where a CameraImageRenderer draws each frame
 * through a swappable GPUImageFilter. Measuring, touch handling and drawing on the Canvas are
 * passed to the CameraModule given at construction. setPreviewDisplay must run first: it sends the
 * camera's frames to the renderer's SurfaceTexture and preview callback, and it sets the rotation.
 * startPreview then turns on continuous rendering. stopPreview stops the renderer and switches
 * back to drawing on demand. The renderer and the current filter are kept between calls and are
 * replaced through setFilter or setFilterType.
 */
package cc.zenrirex.camera.Preview.CameraSurface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cc.zenrirex.camera.CameraController.CameraController;
import cc.zenrirex.camera.CameraController.CameraControllerException;
import cc.zenrirex.camera.CameraModule;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.camera.filters.gpuimage.CameraImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import cc.zenrirex.core.common.utils.L;

public class MyGLSurfaceView extends GLSurfaceView implements BitmapWithFilter, CameraSurface {

    /**
     * Declares hooks around a frame: one call when it starts and one when it ends.
     */
    public static interface MyGLSurfaceViewRenderer {
        public void onFrameStart();

        public void onFrameEnd();
    }


    private CameraImageRenderer renderer;
    private GPUImageFilter filter;
    /**
     * Filled by CameraModule.getMeasureSpec: index 0 holds the width spec and index 1 the height
     * spec that are passed to super.onMeasure.
     */
    private int[] previewSize = new int[2];
    /**
     * Holds the last type given to setFilterType; the filter actually drawn is the one built from
     * it.
     */
    private RSFilterAPI.RSFilterType filterType;
    private CameraModule preview;

    @Override
    public void release() {
        // With the surface set to draw only on demand, the GL thread renders again only after a
        // requestRender call.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void startPreview() {
        L.log("startPreview");
        // In RENDERMODE_CONTINUOUSLY frames are drawn continuously, not only after requestRender.
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        renderer.setRender(true);
    }

    @Override
    public void stopPreview() {
        L.log("stopPreview");
        // The renderer is stopped before the surface leaves continuous mode and before rendering
        // is turned off.
        renderer.stop();
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        renderer.setRender(false);
    }

    public SurfaceTexture getSurfaceTexture() {
        return renderer.getSurfaceTexture();
    }

    @Override
    public View getView() {
        return this;
    }

    public MyGLSurfaceView(Context context, Bundle savedInstanceState, CameraModule preview) {
        super(context);
        this.preview = preview;
        // Starts with a plain GPUImageFilter until setFilter or setFilterType installs another
        // one.
        renderer = new CameraImageRenderer(new GPUImageFilter());
        // GLSurfaceView requires the client version to be set before setRenderer, so these two
        // calls must stay in this order.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    @Override
    public void onDraw(Canvas canvas) {

        preview.drawPreview(canvas);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The module turns the parent's specs into adjusted ones, and the view's size comes from
        // those adjusted specs.
        preview.getMeasureSpec(previewSize, widthSpec, heightSpec);
        super.onMeasure(previewSize[0], previewSize[1]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // CameraModule decides whether the touch event is consumed.
        return preview.touchEvent(event);
    }

    @Override
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        renderer.setFilter(this.filter);
        // Requests a redraw so the new filter shows even when the surface renders only on demand.
        requestRender();
    }

    @Override
    public void setFilterType(RSFilterAPI.RSFilterType type) {
        filterType = type;
        // Builds a new filter for the given type through RSFilterAPI.
        filter = RSFilterAPI.createFilter(getContext(), type);
        renderer.setFilter(filter);

        requestRender();
    }

    @Override
    public void setPreviewDisplay(CameraController camera) {
        try {
            // Camera frames go to the renderer's texture, and preview buffers go to the renderer's
            // callback; if either call fails, the trace is printed and the rotation is still set.
            camera.setPreviewTexture(getSurfaceTexture());
            camera.setPreviewCallbackWithBuffer(renderer);
        } catch (CameraControllerException e) {
            e.printStackTrace();
        }
        // Maps the display orientation in degrees to a Rotation; for example 270 gives
        // ROTATION_270, and any value other than 90, 180 or 270 leaves NORMAL.
        Rotation rotation = Rotation.NORMAL;
        switch (camera.getDisplayOrientation()) {
            case 0:
                break;
            case 90:
                rotation = Rotation.ROTATION_90;
                break;
            case 180:
                rotation = Rotation.ROTATION_180;
                break;
            case 270:
                rotation = Rotation.ROTATION_270;
                break;
        }
        // Passes false and the camera's front-facing flag as the two boolean arguments along with
        // the rotation.
        renderer.setRotation(rotation, false, camera.isFrontFacing());

    }

    @Override
    public void setTransform(Matrix matrix) {
        // This surface does not support matrix transforms, so every call throws.
        throw new RuntimeException();
    }

    @Override
    public void setVideoRecorder(MediaRecorder media) {
        // The recorder previews onto the surface of this view's holder.
        media.setPreviewDisplay(getHolder().getSurface());
    }
}
