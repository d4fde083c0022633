/*
 * Provides a TextureView-backed preview surface that forwards measuring and touch events to the
 * CameraModule. The module is also registered to hear about the texture's lifecycle.
 * setPreviewDisplay gives the view's SurfaceTexture to the camera controller, and setTransform
 * applies a matrix to the displayed preview.
 */
package cc.zenrirex.camera.Preview.CameraSurface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import cc.zenrirex.camera.CameraController.CameraController;
import cc.zenrirex.camera.CameraController.CameraControllerException;
import cc.zenrirex.camera.CameraModule;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@SuppressLint("ViewConstructor")
public class MyTextureView extends TextureView implements CameraSurface {
    public CameraModule cameraModule = null;
    /**
     * Reused two-slot buffer filled by the module, with the width spec in slot 0 and the height
     * spec in slot 1.
     */
    public int[] measureSize = new int[2];

    public MyTextureView(Context context, Bundle savedInstanceState, CameraModule cameraModule) {
        super(context);
        this.cameraModule = cameraModule;

        // The module learns through this listener when the SurfaceTexture becomes available,
        // changes size or is destroyed.
        setSurfaceTextureListener(cameraModule);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        cameraModule.getMeasureSpec(measureSize, widthMeasureSpec, heightMeasureSpec);
        // The module's specs replace the incoming ones, so the module decides this view's size.
        super.onMeasure(measureSize[0], measureSize[1]);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        return cameraModule.touchEvent(event);
    }

    @Override
    public void stopPreview() {

    }

    @Override
    public void startPreview() {

    }

    @Override
    public void setVideoRecorder(MediaRecorder videoRecorder) {

    }

    @Override
    public void setFilterType(RSFilterAPI.RSFilterType type) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setFilter(GPUImageFilter filter) {

    }

    @Override
    public void release() {

    }

    @Override
    public void setTransform(Matrix matrix) {
        // Passes the matrix to TextureView's own transform, which scales, rotates or shifts the
        // texture content when it is drawn.
        super.setTransform(matrix);
    }

    @Override
    public void setPreviewDisplay(CameraController cameraController) {
        try {
            // getSurfaceTexture returns null until the texture is available, so this must run
            // after the listener has seen it become available. A controller failure is only
            // printed.
            cameraController.setPreviewTexture(getSurfaceTexture());
        } catch (CameraControllerException e) {
            e.printStackTrace();
        }
    }

}
