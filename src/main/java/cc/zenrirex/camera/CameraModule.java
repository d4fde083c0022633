package cc.zenrirex.camera;

import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.camera.Preview.ApplicationInterface;
import cc.zenrirex.camera.control.MediaSaveService;

import java.util.List;

/**
 * One mode of CameraActivity (photo or video). It owns the camera and its surface; the surface
 * views hand their drawing, measuring and touches to it.
 */
public abstract class CameraModule implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

    public abstract void initModule(ApplicationInterface applicationInterface, Bundle savedInstanceState, ViewGroup rootLayout, View overlayView);

    /** The screen is paused: the mode stops what it is doing. */
    public abstract void onPause();

    public abstract void onOrientationChanged(int orientation);

    public abstract boolean onTouch(MotionEvent event);

    public abstract void onMeasure(int[] specs, int widthSpec, int heightSpec);

    public abstract void drawOpenFailure(Canvas canvas);

    public abstract void setUIRotation(int uiRotation);

    public abstract int getUIRotation();

    public abstract void restoreState(Bundle bundle);

    public abstract void setDefaultSelection(List<Uri> selection);

    public abstract void setUserUid(String uid);

    public abstract void attachMediaListener(MediaSaveService mediaSaveService);

    /** The screen is resumed. */
    public void onResume() {
    }

    /** The activity pauses: by default the mode's own pause. */
    public void onActivityPause() {
        onPause();
    }

    /** The activity resumes: by default the mode's own resume. */
    public void onActivityResume() {
        onResume();
    }

    // Hooks of one mode or the other; a mode that has no use for one leaves it empty.

    public void requestRedraw() {
    }

    public boolean isStillCaptureOnly() {
        return false;
    }

    public void capturePhoto() {
    }

    public void onCameraReady() {
    }

    public void onFocusChanged(boolean isFocus) {
    }

    public void onPreviewPaused(boolean isPause) {
    }

    public void onPreviewRestart() {
    }

    public void onOverlayShown() {
    }

    public boolean isRecording() {
        return false;
    }

    public void onFlashModeSelected(String flashMode) {
    }

    public void onSettingsChanged(boolean disableContinuousFocus) {
    }

    public void toggleCover() {
    }

    public void toggleGridLines() {
    }

    public void onRecordButtonClicked() {
    }

    public void drawPreview(Canvas canvas) {
        drawOpenFailure(canvas);
    }

    public void getMeasureSpec(int[] specs, int widthSpec, int heightSpec) {
        onMeasure(specs, widthSpec, heightSpec);
    }

    public boolean touchEvent(MotionEvent event) {
        return onTouch(event);
    }

    /** Frame hooks of the GL preview surface; the modules draw nothing around a frame. */
    public void onFrameStart() {
    }

    public void onFrameEnd() {
    }
}
