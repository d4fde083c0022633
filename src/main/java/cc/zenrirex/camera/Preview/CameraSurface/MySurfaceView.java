/*
 * Provides a SurfaceView-backed preview surface that sends drawing, measuring and touch handling
 * to the CameraModule. The module also receives the holder's surface lifecycle callbacks. That
 * same holder is what gets passed to the camera controller and to a MediaRecorder.
 */
package cc.zenrirex.camera.Preview.CameraSurface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cc.zenrirex.camera.CameraController.CameraController;
import cc.zenrirex.camera.CameraController.CameraControllerException;
import cc.zenrirex.camera.CameraModule;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@SuppressLint("ViewConstructor")
public class MySurfaceView extends SurfaceView implements CameraSurface {
    public CameraModule cameraModule = null;
    /**
     * Two-slot buffer that the module fills with the width spec in slot 0 and the height spec in
     * slot 1. It is reused on every measure pass.
     */
    public int[] measureSize = new int[2];

    public MySurfaceView(Context context, Bundle savedInstanceState, CameraModule cameraModule) {
        super(context);
        this.cameraModule = cameraModule;

        // The module is told about surface creation, change and destruction through this callback.
        // That matters because the holder's surface is usable only while it exists.
        getHolder().addCallback(cameraModule);
        // The push-buffers type is deprecated and ignored on current platform releases, which set
        // the type automatically.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void onDraw(Canvas canvas) {
        cameraModule.drawPreview(canvas);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        cameraModule.getMeasureSpec(measureSize, widthMeasureSpec, heightMeasureSpec);
        // The incoming specs are replaced by the ones the module wrote into measureSize, so the
        // module decides this view's size.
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
    public void setVideoRecorder(MediaRecorder videoRecorder) {
        // The recorder draws its preview into this holder's surface while recording.
        videoRecorder.setPreviewDisplay(getHolder().getSurface());
    }

    @Override
    public void setTransform(Matrix matrix) {
        // Throws an unchecked RuntimeException on every call.
        throw new RuntimeException();
    }

    @Override
    public void setPreviewDisplay(CameraController cameraController) {
        try {
            // A controller failure is only printed, so the caller gets no exception and no return
            // value to check.
            cameraController.setPreviewDisplay(getHolder());
        } catch (CameraControllerException e) {
            e.printStackTrace();
        }
    }
}
