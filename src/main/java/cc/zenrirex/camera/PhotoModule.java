/*
 * Runs a still-photo camera screen. initModule picks one of two controller backends and a matching
 * preview surface, and the surface callbacks open and release the camera (onSurfaceReady,
 * onSurfaceGone), as do onResume and onPause. After opening, the code picks picture and preview
 * sizes and keeps focus, flash, zoom and orientation state in shared fields, which the touch,
 * pinch and capture paths all read and write. A shot runs capturePhoto → startCapture → an
 * optional autofocus → takePicture2. Its JPEG callback maps the on-screen picture rectangle into
 * image pixels and passes it to MediaSaveService, whose listener calls resumeAfterSave to restart
 * preview or fire the next burst shot.
 */
package cc.zenrirex.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import cc.zenrirex.app.R;
import cc.zenrirex.camera.CameraController.CameraController;
import cc.zenrirex.camera.CameraController.CameraController1;
import cc.zenrirex.camera.CameraController.CameraController2;
import cc.zenrirex.camera.CameraController.CameraControllerException;
import cc.zenrirex.camera.CameraController.CameraControllerManager;
import cc.zenrirex.camera.CameraController.CameraControllerManager1;
import cc.zenrirex.camera.CameraController.CameraControllerManager2;
import cc.zenrirex.camera.Preview.ApplicationInterface;
import cc.zenrirex.camera.Preview.CameraSurface.CameraSurface;
import cc.zenrirex.camera.Preview.CameraSurface.MyGLSurfaceView;
import cc.zenrirex.camera.Preview.CameraSurface.MySurfaceView;
import cc.zenrirex.camera.Preview.CameraSurface.MyTextureView;
import cc.zenrirex.camera.Preview.CanvasView;
import cc.zenrirex.camera.UI.FocusIndicator;
import cc.zenrirex.camera.UI.RenderOverlay;
import cc.zenrirex.camera.UI.ZoomRenderer;
import cc.zenrirex.camera.control.MediaSaveService;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.camera.model.Size;
import cc.zenrirex.camera.utils.Exif;
import cc.zenrirex.camera.utils.Util;
import cc.zenrirex.core.common.utils.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class PhotoModule extends CameraModule implements MediaSaveService.Listener, MyGLSurfaceView.MyGLSurfaceViewRenderer, PhotoController, LocationManager.Listener {
    /**
     * Diagnostic counters: captureCount goes up each time a preview start succeeds, autoFocusCount
     * each time autoFocus is requested, and pictureCount goes up per takePicture request and back
     * down in the capture error callback.
     */
    public int captureCount = 0;
    public int autoFocusCount = 0;
    public int pictureCount = 0;
    public RSFilterAPI.RSFilterType filterType = RSFilterAPI.RSFilterType.RSFilterTypeNormal;
    /**
     * Set from appInterface.isVideoMode() in initModule. When true it selects CameraController2
     * with a texture view, the matrix transform in updateDisplayOrientation, and the Camera2
     * branch of updateFocusMatrix.
     */
    public boolean useCamera2Api = false;
    public boolean forceTextureView = false;

    public ApplicationInterface appInterface = null;
    public PhotoUI photoUi;
    public LocationManager locationManager;

    public NamedImages namedImages;
    public ContentResolver contentResolver;

    public FocusIndicator focusIndicator;
    public CanvasView canvasView;
    public CameraSurface cameraSurface;

    /**
     * Preview buffer size chosen by configureSizes and current surface size from the texture
     * callbacks; applyTransform does nothing until hasPreviewSize and surfaceReady are both true.
     */
    public boolean hasPreviewSize = false;
    public int previewWidth = 0;
    public int previewHeight = 0;
    public boolean surfaceReady = false;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    /**
     * focusMatrix maps the driver's -1000..1000 focus space to view pixels; the inverse maps a
     * touch point back into driver space for buildFocusAreas.
     */
    public Matrix focusMatrix = new Matrix();
    public Matrix focusMatrixInverse = new Matrix();

    public double targetRatio = 0.0;
    public boolean isSurfaceAvailable = false;
    /**
     * Starts true so openCamera returns early until onResume clears it, even if the surface is
     * already available.
     */
    public boolean isPaused = true;
    public boolean aspectRatioSet = false;
    /**
     * Width/height ratio of the chosen preview size, read by onMeasure only once aspectRatioSet is
     * true.
     */
    public double aspectRatio = 0.0;
    public CameraControllerManager cameraManager = null;
    public CameraController cameraController = null;
    public ZoomRenderer zoomRenderer;
    //0 - idle
    //1 - capturing, waiting for auto focus to complete
    //2 - capturing, taking photo
    //3 - preview paused, photo taken
    public final int stateIdle = 0;
    public final int stateFocusing = 1;
    public final int stateCapturing = 2;
    public final int statePaused = 3;
    /**
     * isBusy treats stateFocusing and stateCapturing as busy; statePaused is only entered through
     * setPreviewPaused(true).
     */
    public int cameraState = stateIdle;
    public long lastFocusTime = 0;
    /**
     * -1 means unlimited burst; a positive n means n more shots after the current one;
     * capturePhoto sets it from the repeat preference, so "3" gives 2.
     */
    public int burstRemaining = 0;
    public boolean isPreviewStarted = false;
    public int deviceOrientation = 0;//0 90 180 270
    /**
     * Rotation in degrees computed in onOrientationChanged from device and sensor orientation;
     * setCaptureRotation passes it to the controller and takePicture2 passes it to the save
     * service.
     */
    public int displayOrientation = 0;
    public RenderOverlay renderOverlay;
    public boolean isLocating = false;
    public double levelAngle = 0.0;
    public double origLevelAngle = 0.0;
    public boolean supportsZoom = false;
    public int maxZoomIndex = 0;
    public GestureDetector gestureDetector = null;//解析事件
    public ScaleGestureDetector scaleGestureDetector = null;
    public List<Integer> zoomRatios = null;
    public float maxFocusDistance = 0.0f;
    public boolean isMultiTouch = false;
    public float touchDownX = 0.0f;
    public float touchDownY = 0.0f;
    public List<String> flashModes = null;
    /**
     * -1 means no flash mode selected; otherwise an index into flashModes, which openCamera and
     * loadCameraFeatures reset together.
     */
    public int flashIndex = -1;
    public List<String> focusModes = null;
    /**
     * Same convention as flashIndex, for focusModes; startCapture and takePicture2 read the
     * selected mode through it.
     */
    public int focusIndex = -1;
    public boolean supportsVideoStabilization = false;
    public long minExposureTime = 0;
    public long maxExposureTime = 0;
    public List<String> sceneModes = null;

    public int maxFocusAreas = 0;
    public int maxMeteringAreas = 0;
    public List<CameraController.Size> previewSizes = null;
    public List<CameraController.Size> pictureSizes = null;
    public int pictureSizeIndex = -1;
    public Toast currentToast = null;
    public ToastBoxer toastBoxer = new ToastBoxer();
    public ToastBoxer burstToastBoxer = new ToastBoxer();
    /**
     * touchFocusPending is true only after the controller accepted focus areas for a tap;
     * touchFocusX/Y keep that tap's view coordinates for the focus indicator.
     */
    public boolean touchFocusPending = false;
    public int touchFocusX = 0;
    public int touchFocusY = 0;
    /**
     * -1 while an autofocus is running; otherwise the time the last focus result arrived, which
     * drawOpenFailure uses to reset focusState to 3 after 1000 ms.
     */
    public long focusStartTime = -1;
    // 0 - focusing, 1 - focus succeeded, 2 - focus failed, 3 - no focus in progress
    public int focusState = 3;
    /**
     * Flash value to restore once focusing ends; an empty string means nothing is pending.
     * setupCamera stores the old Camera2 flash here and applyPendingFlash writes it back.
     */
    public String pendingFlashValue = "";
    /**
     * Set when a capture is requested while an autofocus is still running (focusState 0);
     * onFocusFinished then clears it and calls takePicture2.
     */
    public boolean pendingFocusLock = false;
    /**
     * Records a successful focus made with the lock flag; on the Camera1 path startCapture skips a
     * new autofocus if focusLockTime is less than 5000 ms old.
     */
    public boolean isFocusLocked = false;
    public long focusLockTime = -1;
    public boolean isSurfaceDestroyed = false;

    public final float targetAspectFactor = 0.80f;

    public Paint textPaint = new Paint();
    /**
     * Last rounded orientation fed back into Util.roundOrientation; -1 until the first known
     * reading.
     */
    public int lastOrientation = -1;

    /**
     * Depends on appInterface, so it works only after initModule has run.
     */
    private Context getContext() {
        return appInterface.getContext();
    }

    /**
     * Resources come from the preview view, so this needs cameraSurface, which initModule creates.
     */
    private Resources getResources() {
        return cameraSurface.getView().getResources();
    }

    /**
     * Ignores unknown readings. Otherwise it updates the rounded UI orientation for photoUi, and
     * when a camera is open it recomputes displayOrientation.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        // The second rounding call uses the first result as its previous value; lastOrientation is
        // replaced only when the two differ.
        lastOrientation = Util.roundOrientation(orientation, lastOrientation);
        int newOrient = Util.roundOrientation(orientation, lastOrientation);
        if (lastOrientation != newOrient) {
            lastOrientation = newOrient;
        }
        photoUi.setZoomIndex(lastOrientation);

        if (this.cameraController == null) {
            return;
        }

        //在此模式下是0 90 180 270 之间
        orientation = (orientation + 45) / 90 * 90;

        //屏幕方向 0 90 180 270
        deviceOrientation = orientation % 360;
        // The preceding integer step snaps to the nearest multiple of 90: 50 gives 95/90*90 = 90,
        // and 350 gives 395/90*90 = 360, which the modulo turns into 0.
        int cameraOrientation = this.cameraController.getCameraOrientation();

        //前置是和设备旋转方向相减，后置是相加
        int rotation;
        // Front sensors subtract the device angle, back sensors add it. For example, a back sensor
        // at 90 with the device at 90 gives 180, and a front sensor at 270 with the device at 90
        // gives (270-90+360)%360 = 180.
        if (cameraController.isFrontFacing()) {
            rotation = (cameraOrientation - orientation + 360) % 360;
        } else {
            rotation = (cameraOrientation + orientation) % 360;
        }

        if (rotation != displayOrientation) {
            displayOrientation = rotation;
        }
    }

    /**
     * The gesture detector sees each event first; a horizontal fling or a double tap is consumed
     * there, and the rest of the focus handling is skipped.
     */
    @Override
    public boolean onTouch(MotionEvent event) {

        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        scaleGestureDetector.onTouchEvent(event);

        // A touch while no camera is open only retries opening it.
        if (cameraController == null) {
            openCamera();
            return true;
        }

        appInterface.onPreviewTouch(event);

        // Any event with more than one pointer flags multi-touch, so the ACTION_UP that ends a
        // pinch does not focus; the flag is cleared on the next single-pointer ACTION_DOWN.
        if (event.getPointerCount() != 1) {
            //多点触控或放大
            isMultiTouch = true;
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            //松手如果是多点触控不处理
            if (isMultiTouch) {
                return true;
            }

            if (isBusy()) {
                return true;
            }

            //如果触摸放开的距离
            float upX = event.getX();
            float upY = event.getY();
            float deltaX = upX - touchDownX;
            float deltaY = upY - touchDownY;
            // Squared distance compared with a squared limit, which avoids a square root. At
            // density 2 the limit is 2*31+0.5 = 62.5 px, so a finger that moved farther counts as
            // a drag and is ignored.
            float deltaLen = ((deltaX * deltaX) + (deltaY * deltaY));

            float maxDistance = getResources().getDisplayMetrics().density * 31.0f + 0.5f;

            if (deltaLen > maxDistance * maxDistance) {
                return true;
            }

            // Makes sure preview is running and clears any earlier focus; cancelFocus goes through
            // onFocusFinished, which also fires a deferred capture if one is pending.
            startPreviewIfReady();
            cancelFocus();

            // Only taps inside the on-screen picture rectangle set focus and metering areas, and
            // touchFocusPending becomes true only when the controller accepts them.
            if (cameraController != null && photoUi.getPictureRecF().contains((int) event.getX(), (int) event.getY())) {
                touchFocusPending = false;
                ArrayList<CameraController.Area> areas = buildFocusAreas(event.getX(), event.getY());
                touchFocusX = (int) event.getX();
                touchFocusY = (int) event.getY();

                if (cameraController.setFocusAndMeteringArea(areas)) {
                    touchFocusPending = true;
                }
            }

            // With touch-to-capture enabled the tap shoots at once, and the autofocus step below
            // is skipped.
            if (appInterface.getTouchCapturePref()) {
                capturePhoto();
                return true;
            }

            if (photoUi.getPictureRecF().contains((int) event.getX(), (int) event.getY())) {
                // A pending touch focus starts autofocus with the lock flag true, so a success is
                // recorded for reuse by startCapture; if the controller already reports a focus
                // lock, only the indicator moves.
                if (isTouchFocusActive()) {//聚焦中
                    startAutoFocus(false, true);
                } else if (cameraController.isFocusLocked()) {//聚焦锁定状态
                    focusIndicator.focusAt(touchFocusX, touchFocusY);
                }
            }


        } else if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1) {
            isMultiTouch = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                touchDownY = event.getY();
            }
        }

        return true;
    }

    /**
     * zoomRatios holds hundredths (150 means 1.5x). The current ratio times the pinch factor is
     * snapped to an index: with ratios [100,120,150,200] at index 1, a factor of 1.1 gives 1.32,
     * and the upward search stops at index 2 (1.5x). A factor of 0.9 from index 2 gives 1.35, and
     * the downward search stops at index 1.
     */
    public void applyZoomScale(float scaleFactor) {
        //正在缩放
        if (cameraController == null || !supportsZoom) {
            return;
        }

        int zoomFactor = cameraController.getZoom();
        float zoomRatio = zoomRatios.get(zoomFactor) / 100.0f;

        zoomRatio *= scaleFactor;

        // A result at or below 1x goes to index 0 and one at or above the largest ratio goes to
        // maxZoomIndex; if a search loop finds nothing, the current index stays.
        if (zoomRatio <= 1.0f) {
            zoomFactor = 0;
        } else if (zoomRatio >= zoomRatios.get(maxZoomIndex) / 100.0f) {
            zoomFactor = maxZoomIndex;
        } else if (scaleFactor > 1.0f) {// 放大
            for (int i = zoomFactor; i < zoomRatios.size(); i++) {
                float ratio = zoomRatios.get(i) / 100.0f;
                if (ratio >= zoomRatio) {
                    zoomFactor = i;
                    break;
                }
            }
        } else {//shrink point
            for (int i = zoomFactor; i >= 0; i--) {
                float ratio = zoomRatios.get(i) / 100.0f;
                if (ratio <= zoomRatio) {
                    zoomFactor = i;
                    break;
                }
            }
        }

        //画缩放比例
        setZoomLevel(zoomFactor);
        appInterface.onZoomChanged(zoomFactor);

    }

    /**
     * Camera2 rotates the texture through applyTransform; Camera1 converts the Surface rotation
     * constant, possibly flipped by the 180 preference, into degrees for the controller.
     */
    public void updateDisplayOrientation() {
        if (null == cameraController)
            return;

        if (useCamera2Api) {
            applyTransform();
        } else {
            int degrees = getDisplayRotation();
            int result;

            switch (degrees) {
                case Surface.ROTATION_0:
                    result = 0;
                    break;
                case Surface.ROTATION_90:
                    result = 90;
                    break;
                case Surface.ROTATION_180:
                    result = 180;
                    break;
                case Surface.ROTATION_270:
                    result = 270;
                    break;
                default:
                    result = 0;
                    break;
            }

            cameraController.setDisplayOrientation(result);
        }

    }

    /**
     * Order matters: a running focus is cancelled before the mode changes, and resetFocus then
     * clears the old areas. Autofocus starts afterwards unless the mode is focus_mode_locked, and
     * startAutoFocus also refuses while busy or before preview has started.
     */
    public void applyFocusMode(String focusValue, boolean isAutoFocus) {
        if (cameraController == null)
            return;

        cancelFocus();

        cameraController.setFocusValue(focusValue);

        resetFocus();

        if (isAutoFocus && !focusValue.equals("focus_mode_locked")) {
            startAutoFocus(false, false);
        }
    }

    /**
     * Must run before preview starts and throws if isPreviewStarted is set, since sizes are
     * changed here. Camera1 cancels focus first.
     */
    public void configureSizes() {
        if (cameraController == null)
            return;
        if (isPreviewStarted) {
            throw new RuntimeException();
        }

        if (!useCamera2Api) {
            cancelFocus();
        }

        Size rootSize = appInterface.getRootViewSize();

        //设置预览Size
        cameraController.getPictureSize();
        // The picture size comes from Util.getOptimalPictureSize against the root view. If none
        // fits, the current size is kept unless it has fewer pixels than the root view, in which
        // case the root height is passed as width and the root width as height.
        CameraController.Size bestSize = Util.getOptimalPictureSize(rootSize.getWidth(), rootSize.getHeight(), pictureSizes);
        if (bestSize != null) {
            cameraController.setPictureSize(bestSize.width, bestSize.height);
            photoUi.setDisplaySize(bestSize.width, bestSize.height);
        } else {
            bestSize = cameraController.getPictureSize();
            if (bestSize.width * bestSize.height < rootSize.getHeight() * rootSize.getWidth()) {
                cameraController.setPictureSize(rootSize.getHeight(), rootSize.getWidth());
                photoUi.setDisplaySize(rootSize.getHeight(), rootSize.getWidth());
            }
        }

        // The preview size also sets the aspect ratio used by onMeasure: 1920x1080 gives 1920/1080
        // ≈ 1.778. The fallback branch follows the same pixel-count rule as the picture size.
        bestSize = chooseBestPreviewSize(previewSizes);
        if (bestSize != null) {
            cameraController.setPreviewSize(bestSize.width, bestSize.height);
            hasPreviewSize = true;
            previewWidth = bestSize.width;
            previewHeight = bestSize.height;
            double aspectRatio = 1.0 * previewWidth / previewHeight;
            setAspectRatio(aspectRatio);
        } else {
            bestSize = cameraController.getPreviewSize();

            if (bestSize.height * bestSize.width < rootSize.getHeight() * rootSize.getWidth()) {
                cameraController.setPreviewSize(rootSize.getHeight(), rootSize.getWidth());
                photoUi.setDisplaySize(rootSize.getHeight(), rootSize.getWidth());
                previewWidth = rootSize.getHeight();
                previewHeight = rootSize.getWidth();
                double aspectRatio = 1.0 * previewWidth / previewHeight;
                setAspectRatio(aspectRatio);
            }
        }
    }

    /**
     * Rejects ratios of zero or below. Layout is requested only when the value changes, so
     * onMeasure reruns for the preview view and the canvas overlay.
     */
    private void setAspectRatio(double ratio) {
        if (ratio <= 0.0) {
            throw new IllegalArgumentException();
        }
        aspectRatioSet = true;
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            cameraSurface.getView().requestLayout();

            if (canvasView != null) {
                canvasView.requestLayout();
            }
        }
    }

    private double getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Each call queues one name entry stamped with the current time; the JPEG callback in
     * takePicture2 pops entries in the same first-in, first-out order through nextName.
     */
    public void setCaptureRotation() {

        int demens = displayOrientation;

        cameraController.setRotation(demens);

        namedImages.addEntity(System.currentTimeMillis());
    }

    /**
     * Copies the controller's feature data into fields, then applies saved preferences for color
     * effect, picture size, JPEG quality, flash, focus, focus distance and zoom. It runs from
     * setupCamera before configureSizes, which needs pictureSizes and previewSizes.
     */
    public void loadCameraFeatures() {
        CameraController.CameraFeatures cameraFeatures = cameraController.getCameraFeatures();
        // The zoom fields change only when zoom is supported; otherwise they keep the reset values
        // from openCamera.
        if ((supportsZoom = cameraFeatures.isZoomSupported)) {
            maxZoomIndex = cameraFeatures.maxZoom;
            zoomRatios = cameraFeatures.zoomRatios;
        }
        maxFocusDistance = cameraFeatures.maxFocusDistance;
        pictureSizes = cameraFeatures.pictureSizes;
        flashModes = cameraFeatures.supportedFlashValues;
        focusModes = cameraFeatures.supportedFocusValues;

        supportsVideoStabilization = cameraFeatures.supportsVideoStabilization;
        minExposureTime = cameraFeatures.minExposureTime;
        maxExposureTime = cameraFeatures.maxExposureTime;
        maxFocusAreas = cameraFeatures.maxNumFocusAreas;
        maxMeteringAreas = cameraFeatures.maxNumMeteringAreas;
        previewSizes = cameraFeatures.previewSizes;

        String value = appInterface.getColorEffectPref();
        CameraController.SupportedValues supportedValues = cameraController.setColorEffect(value);
        if (supportedValues != null) {
            appInterface.setColorEffectPref(supportedValues.selectedValue);
        } else {
            appInterface.onCaptureCompleted();
        }

        //set default photo size
        Pair<Integer, Integer> resolution = appInterface.getCameraResolutionPref();
        pictureSizeIndex = -1;
        if (resolution != null) {
            int resolution_w = resolution.first;
            int resolution_h = resolution.second;
            for (int i = 0; i < pictureSizes.size() && pictureSizeIndex == -1; i++) {
                CameraController.Size size = pictureSizes.get(i);
                if (size.width == resolution_w && size.height == resolution_h) {
                    pictureSizeIndex = i;
                }
            }
        }

        if (pictureSizeIndex == -1) {
            CameraController.Size maxSize = null;
            for (int i = 0; i < pictureSizes.size(); i++) {
                CameraController.Size size = pictureSizes.get(i);
                if (maxSize == null || size.width * size.height > maxSize.width * maxSize.height) {
                    pictureSizeIndex = i;
                    maxSize = size;
                }
            }
        }

        if (pictureSizeIndex != -1) {
            CameraController.Size currentSize = pictureSizes.get(pictureSizeIndex);
            appInterface.onPreviewSizeChanged(currentSize.width, currentSize.height);
        }


        cameraController.setJpegQuality(appInterface.getImageQualityPref());

        // With zero or one flash mode there is nothing to choose, so the list is dropped and the
        // preference set to flash_disable; front cameras are disabled too. Otherwise the saved
        // mode is restored, falling back to index 0, or flash_auto is used when nothing is saved.
        flashIndex = -1;
        if (flashModes == null || flashModes.size() <= 1) {
            flashModes = null;
            appInterface.setFlashPref("flash_disable");
        } else {
            //判断是否可以支持闪光灯
            if (cameraController.isFrontFacing()) {
                appInterface.setFlashPref("flash_disable");
            } else {
                String currentFlashMode = appInterface.getFlashPref();
                if (currentFlashMode.length() > 0) {
                    if (!setFlashMode(currentFlashMode, false)) {
                        setFlashIndex(0, true);
                    }
                } else {
                    setFlashMode("flash_auto", true);
                }
            }
        }

        focusIndex = -1;
        // With zero or one focus mode the list is dropped, so focusIndex stays -1 and later code
        // treats focus as unset.
        if (focusModes == null || focusModes.size() <= 1) {
            focusModes = null;
        } else {
            setFocusPref(true);
        }

        // Clamps the saved focus distance into 0..maxFocusDistance and writes the clamped value
        // back to the preference.
        float focusDistance = appInterface.getFocusDistancePref();
        if (focusDistance < 0.0f)
            focusDistance = 0.0f;
        else if (focusDistance > maxFocusDistance)
            focusDistance = maxFocusDistance;
        cameraController.setFocusDistance(focusDistance);
        appInterface.setFocusDistancePref(focusDistance);

        // Creates a zoom renderer only if none exists (initModule normally made one), then syncs
        // its maximum, index and ratio with the controller's current zoom.
        CameraController.CameraFeatures features = cameraController.getCameraFeatures();
        if (features.isZoomSupported) {
            int zoomMax = features.maxZoom;//最大zoom
            List<Integer> zoomRatios = features.zoomRatios;
            if (zoomRenderer == null) {
                zoomRenderer = new ZoomRenderer(appInterface.getContext());
                renderOverlay.addRenderer(zoomRenderer);
            }
            zoomRenderer.setZoomMax(zoomMax);
            zoomRenderer.setZoom(cameraController.getZoom(), false);
            zoomRenderer.setZoomValue(zoomRatios.get(cameraController.getZoom()));
        }
    }

    /**
     * A saved mode is applied without saving again; if the camera lacks it, index 0 is applied and
     * saved. An empty preference selects auto mode and saves it, and nothing is selected if auto
     * is unsupported.
     */
    private void setFocusPref(boolean auto_focus) {
        String focus_value = appInterface.getFocusMode(false);
        if (focus_value.length() > 0) {
            if (!setFocusModeByName(focus_value, true, false, auto_focus)) {
                setFocusIndex(0, true, true, auto_focus);
            }
        } else {
            // hard-code to auto mode
            focus_value = "focus_mode_auto";
            setFocusModeByName(focus_value, true, true, auto_focus);
        }
    }

    public boolean isAspectRatioSet() {
        return aspectRatioSet;
    }

    public void showToastResource(ToastBoxer toast, int message) {
        showToastText(toast, getResources().getString(message));
    }

    /**
     * Uses a fixed offset of 32 for the rotated text view.
     */
    public void showToastText(ToastBoxer toast, String message) {
        showBoxedToast(toast, message, 32);
    }

    /**
     * Does nothing when the toast preference is off. On the UI thread, the boxed toast is reused
     * only if it is still currentToast; otherwise it is cancelled and replaced. A null boxer
     * always gets a new toast that is not remembered.
     */
    public void showBoxedToast(final ToastBoxer toast, final String message, final int offset) {
        if (!appInterface.getShowToastsPref())
            return;

        final Context context = getContext();
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast old_toast;
                if (toast != null && toast.toast != null && toast.toast == currentToast) {
                    old_toast = toast.toast;
                } else {
                    if (toast != null && toast.toast != null)
                        toast.toast.cancel();
                    old_toast = new Toast(activity);
                    if (toast != null) {
                        toast.toast = old_toast;
                    }
                }
                RotatedTextView text_view = new RotatedTextView(message, activity, offset);
                old_toast.setView(text_view);
                old_toast.setDuration(Toast.LENGTH_SHORT);
                old_toast.show();

                currentToast = old_toast;
            }
        });
    }

    /**
     * Message 1 makes the handler release and reopen the camera, so this does a full restart, not
     * a repaint.
     */
    @Override
    public void requestRedraw() {
        handler.sendEmptyMessage(1);
    }

    public void setZoomLevel(int zoom) {
        // The index is clamped into 0..maxZoomIndex before zoomRatios.get runs.
        if (zoom < 0) {
            zoom = 0;
        } else if (zoom > maxZoomIndex) {
            zoom = maxZoomIndex;
        }

        // The renderer is updated even when zoom is unsupported; the controller, the saved
        // preference and the focus reset change only when supportsZoom is true.
        zoomRenderer.setZoomValue(zoomRatios.get(zoom));
        zoomRenderer.setZoom(zoom, true);

        if (this.cameraController != null && this.supportsZoom) {
            this.cameraController.setZoom(zoom);
            appInterface.setZoomPref(zoom);
            resetFocus();
        }
    }

    /**
     * Clears autofocus, focus and metering areas and all touch-focus flags; used after focus-mode
     * and zoom changes so old areas are not kept.
     */
    public void resetFocus() {
        if (cameraController == null)
            return;

        cancelFocus();
        cameraController.clearFocusAndMetering();
        touchFocusPending = false;
        focusState = 3;
        isFocusLocked = false;
    }

    /**
     * Goes through onFocusFinished with cameraReleased true: focusState becomes 3 and the
     * indicator clears, any pending flash is restored, and a deferred capture (pendingFocusLock)
     * is fired.
     */
    public void cancelFocus() {
        if (cameraController != null) {
            cameraController.cancelAutoFocus();
            onFocusFinished(false, false, true);
        }
    }

    /**
     * Pausing only marks statePaused; unpausing sets idle and also tells appInterface.
     */
    private void setPreviewPaused(boolean paused) {
        appInterface.onAutoFocusDone(paused);
        if (paused) {
            cameraState = statePaused;
        } else {
            cameraState = stateIdle;
            appInterface.setPreviewPaused(false);
        }
    }

    /**
     * Focus, flash and ratio fields are reset and appInterface.onCameraError is called even when
     * no controller is open; only an open controller is stopped and released.
     */
    public void releaseCamera() {
        touchFocusPending = false;
        focusState = 3;
        pendingFocusLock = false;
        pendingFlashValue = "";
        isFocusLocked = false;
        targetRatio = 0.0;
        appInterface.onCameraError();
        if (cameraController != null) {
            stopPreview();
            cameraController.release();
            cameraController = null;
        }
    }

    /**
     * setPreviewPaused(false) runs first so state is idle before the controller and the surface
     * both stop preview.
     */
    public void stopPreview() {
        if (cameraController == null)
            return;

        setPreviewPaused(false);
        cameraController.stopPreview();
        cameraSurface.stopPreview();
        cameraState = stateIdle;
        isPreviewStarted = false;
        appInterface.setPreviewPaused(false);
    }

    /**
     * Needs a controller, a preview size and a ready surface. The buffer rectangle swaps preview
     * width and height. For ROTATION_90 and ROTATION_270 it is centered on the view, scaled to
     * cover it, then rotated by 90*(rotation-2): -90 for ROTATION_90 and 90 for ROTATION_270.
     * Other rotations get the identity matrix.
     */
    public void applyTransform() {
        if (null == cameraController || !hasPreviewSize || !surfaceReady)
            return;

        int rotation = getDisplayRotation();

        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, surfaceWidth, surfaceHeight);
        RectF bufferRect = new RectF(0, 0, previewHeight, previewWidth);

        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        //rect to rect 来映射矩阵作为旋转参考点
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            //matrix.setRectToRect 只是测量和预览方向的大小比例
            //之后再执行周围的中心点场的旋转
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger of the two scale factors fills the view: a 1920x1080 surface with a
            // 1920x1080 preview gives max(1080/1080, 1920/1920) = 1.
            float scale = Math.max((float) surfaceHeight / (float) previewHeight, (float) surfaceWidth / (float) previewWidth);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }

        cameraSurface.setTransform(matrix);
    }

    /**
     * Mode 2 shows the cover button. The first time that happens with uiRotation a multiple of
     * 180, resetSettings is called once, guarded by coverButtonShown.
     */
    public void updateSizeButton() {
        int sizePref = appInterface.getSizePref();
        photoUi.setStampMode(appInterface.getSizePref());
        if (sizePref == 2) {
            if (getUIRotation() % 180 == 0) {
                if (!coverButtonShown) {
                    coverButtonShown = true;
                    appInterface.resetSettings();
                }
            }
            photoUi.setCameraCoverButtonVisiable(View.VISIBLE);
        } else {
            photoUi.setCameraCoverButtonVisiable(View.GONE);
        }
    }

    /**
     * Returns a Surface.ROTATION_* constant (0..3), not degrees; the "180" preview-rotation
     * preference flips it by half a turn, so ROTATION_90 becomes ROTATION_270.
     */
    public int getDisplayRotation() {
        Activity activity = (Activity) getContext();

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        if (appInterface.getPreviewRotationPref().equals("180")) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    rotation = Surface.ROTATION_180;
                    break;
                case Surface.ROTATION_90:
                    rotation = Surface.ROTATION_270;
                    break;
                case Surface.ROTATION_180:
                    rotation = Surface.ROTATION_0;
                    break;
                case Surface.ROTATION_270:
                    rotation = Surface.ROTATION_90;
                    break;
            }
        }

        return rotation;
    }

    public void updateFocusInverse() {
        if (this.cameraController == null)
            return;
        updateFocusMatrix();
        focusMatrix.invert(focusMatrixInverse);
    }

    /**
     * Camera1 mirrors x for front cameras and rotates by the display orientation; Camera2 flips y
     * for front cameras. Both then scale the 2000-unit driver range to view size and shift the
     * origin to the center: on a 1080-wide view, driver x 0 lands at 540.
     */
    public void updateFocusMatrix() {
        if (this.cameraController == null)
            return;

        focusMatrix.reset();
        if (!useCamera2Api) {
            boolean mirror = cameraController.isFrontFacing();
            //是否需要镜像
            focusMatrix.setScale(mirror ? -1.0f : 1.0f, 1.f);
            focusMatrix.postRotate(cameraController.getDisplayOrientation());
        } else {
            boolean mirror = cameraController.isFrontFacing();
            if (mirror)
                focusMatrix.setScale(1.f, -1.f);
            else
                focusMatrix.setScale(1.f, 1.f);
        }
        focusMatrix.postScale(cameraSurface.getView().getWidth() / 2000f, cameraSurface.getView().getHeight() / 2000f);
        focusMatrix.postTranslate(cameraSurface.getView().getWidth() / 2f, cameraSurface.getView().getHeight() / 2f);
    }

    public ArrayList<CameraController.Area> buildFocusAreas(float x, float y) {
        // map the touch point into the camera driver's -1000..1000 coordinates
        float[] pts = new float[2];
        pts[0] = x;
        pts[1] = y;
        updateFocusInverse();
        focusMatrixInverse.mapPoints(pts);
        x = pts[0];
        y = pts[1];

        // Builds a 100-unit square around the mapped point and slides it back inside -1000..1000
        // without shrinking it. A point at x -980 first gives left -1030, which becomes left -1000
        // and right -900.
        Rect rect = new Rect();
        rect.left = (int) x - 50;
        rect.right = (int) x + 50;
        rect.top = (int) y - 50;
        rect.bottom = (int) y + 50;
        if (rect.left < -1000) {
            rect.left = -1000;
            rect.right = rect.left + 100;
        } else if (rect.right > 1000) {
            rect.right = 1000;
            rect.left = rect.right - 100;
        }

        if (rect.top < -1000) {
            rect.top = -1000;
            rect.bottom = rect.top + 100;
        } else if (rect.bottom > 1000) {
            rect.bottom = 1000;
            rect.top = rect.bottom - 100;
        }
        ArrayList<CameraController.Area> areaArrayList = new ArrayList<>();
        // One area with weight 1000 serves as both focus and metering region in
        // setFocusAndMeteringArea.
        areaArrayList.add(new CameraController.Area(rect, 1000));
        return areaArrayList;
    }

    /**
     * Returns 0 if the platform dimension is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Called once from initModule; renderOverlay must already be looked up at that point.
     */
    public void initZoomRenderer() {
        zoomRenderer = new ZoomRenderer(appInterface.getContext());
        renderOverlay.addRenderer(zoomRenderer);
    }

    /**
     * Pushes saved flash, size mode, grid and cover preferences into the UI; initModule calls it
     * right after creating photoUi.
     */
    public void applyUiPreferences() {

        String flashPref = appInterface.getFlashPref();

        photoUi.setHintText(flashPref);

        updateSizeButton();

        photoUi.setSceneMode(appInterface.getGridLinesPref());

        photoUi.setToastText(appInterface.getFlashPref());

        photoUi.setCover(appInterface.getCoverPref());
    }

    /**
     * Starts preview only with a controller and while not busy. If the start throws,
     * appInterface.onCameraReady is called and the method returns without the unpause below.
     */
    public void startPreviewIfReady() {
        if (this.cameraController != null && !isBusy()) {
            if (!isPreviewStarted) {
                try {
                    this.cameraController.startPreview();
                    cameraSurface.startPreview();
                    captureCount++;
                } catch (CameraControllerException controllerException) {
                    controllerException.printStackTrace();
                    appInterface.onCameraReady();
                    return;
                }
                isPreviewStarted = true;
            }
        }

        // Reached in every other case, including busy or no controller, so cameraState always ends
        // up idle here.
        setPreviewPaused(false);
    }

    /**
     * Stores the texture size, opens the camera through onSurfaceReady, then applies the Camera2
     * rotation matrix.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceReady = true;
        surfaceWidth = width;
        surfaceHeight = height;
        onSurfaceReady();
        applyTransform();
    }

    /**
     * Returning true tells TextureView to release the SurfaceTexture; the camera is released first
     * through onSurfaceGone.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceReady = false;
        surfaceWidth = 0;
        surfaceHeight = 0;
        onSurfaceGone();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceReady = true;
        surfaceWidth = width;
        surfaceHeight = height;
        notifySurfaceChanged();
        applyTransform();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void setUIRotation(int uiRotation) {
        this.uiRotation = uiRotation;
    }

    public boolean isBusy() {
        return (cameraState == stateCapturing || cameraState == stateFocusing);
    }

    /**
     * Despite the name, it also expires focus feedback: once a focus result is more than 1000 ms
     * old, focusState returns to 3. With no open camera it draws three centered failure lines, 20
     * dp apart, in 14 dp text.
     */
    @Override
    public void drawOpenFailure(Canvas canvas) {
        if (isPaused) {
            return;
        }

        if (focusState != 3 && focusStartTime != -1) {
            long diff = System.currentTimeMillis() - focusStartTime;
            if (diff > 1000) {
                focusState = 3;//复位焦点状态
            }
        }

        if (this.cameraController == null) {
            textPaint.setColor(Color.WHITE);
            float pixelsPerSp = 14.0f * LocalDisplay.density;
            textPaint.setTextSize(pixelsPerSp + 0.5f);
            textPaint.setTextAlign(Paint.Align.CENTER);
            int pixelsPerDp = (int) (20 * LocalDisplay.density + 0.5f);

            canvas.drawText(getContext().getResources().getString(R.string.failed_to_open_camera_1), canvas.getWidth() / 2, canvas.getHeight() / 2, textPaint);
            canvas.drawText(getContext().getResources().getString(R.string.failed_to_open_camera_2), canvas.getWidth() / 2, canvas.getHeight() / 2 + pixelsPerDp, textPaint);
            canvas.drawText(getContext().getResources().getString(R.string.failed_to_open_camera_3), canvas.getWidth() / 2, canvas.getHeight() / 2 + pixelsPerDp * 2, textPaint);
        }
    }

    /**
     * Cycles the size preference 0 → 1 → 2 → 0 and refreshes the cover button and stamp mode; no
     * picture is taken here.
     */
    @Override
    public void takePicture() {
        int mode = appInterface.getSizePref();
        if ((++mode) > 2) {
            mode = 0;
        }
        appInterface.setSizePref(mode);

        updateSizeButton();
    }

    /**
     * Reports false while a capture is running (state 2) as well as when the manager counts no
     * cameras.
     */
    public boolean hasCameras() {
        if (cameraState == 2) {
            return false;
        }

        int num = cameraManager.getNumberOfCameras();

        return num != 0;
    }

    @Override
    public boolean isStillCaptureOnly() {
        return false;
    }

    /**
     * Starts a capture, the same as a shutter press.
     */
    @Override
    public void toggleSettings() {
        capturePhoto();
    }

    /**
     * A second press during a capture only cancels the rest of a burst. Otherwise the repeat
     * preference sets burstRemaining: "unlimited" gives -1, "3" gives 2 more shots, and an
     * unparsable value gives a single shot.
     */
    @Override
    public void capturePhoto() {
        if (cameraController == null) {
            cameraState = stateIdle;
            return;
        }

        if (!isSurfaceAvailable) {
            cameraState = stateIdle;
            return;
        }

        if (cameraState == stateCapturing) {
            if (burstRemaining != 0) {
                burstRemaining = 0;
                showToastResource(burstToastBoxer, R.string.cancelled_burst_mode);
            }
            return;
        }

        startPreviewIfReady();

        appInterface.getTimerPref();
        String repeatPref = appInterface.getRepeatPref();
        if (repeatPref.equals("unlimited")) {
            burstRemaining = -1;
        } else {
            int repeatCount;
            try {
                repeatCount = Integer.parseInt(repeatPref);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                repeatCount = 1;
            }
            burstRemaining = repeatCount - 1;
        }

        startCapture();
    }

    public CameraControllerManager getCameraControllerManager() {
        return cameraManager;
    }

    public int getCameraId() {
        return cameraController == null ? 0 : cameraController.getCameraId();
    }

    /**
     * Cycles camera ids: with 2 cameras, id 1 goes to (1+1)%2 = 0. The button is disabled while
     * setCamera releases and reopens synchronously.
     */
    @Override
    public void switchCamera() {
        if (hasCameras()) {
            int source = (getCameraId() + 1) % getCameraControllerManager().getNumberOfCameras();
            getCameraControllerManager().isFrontFacing(source);

            photoUi.setCameraButtonEnable(false);

            setCamera(source);

            photoUi.setCameraButtonEnable(true);
        }
    }

    /**
     * Ignored during a capture; otherwise selects the named flash mode and saves it.
     */
    @Override
    public void openGallery(String flashMode) {
        if (cameraState == stateCapturing) {
            return;
        }
        setFlashMode(flashMode, true);
    }

    @Override
    public void onCameraReady() {

    }

    @Override
    public void onFocusChanged(boolean isFocus) {

    }

    @Override
    public void onPreviewPaused(boolean isPause) {

    }

    @Override
    public int getUIRotation() {
        return uiRotation;
    }

    @Override
    public void onPreviewRestart() {
        handler.sendEmptyMessage(2);
    }

    /**
     * Flips the cover preference and shows the new value.
     */
    @Override
    public void exitCamera() {
        boolean coverPref = appInterface.getCoverPref();
        appInterface.setCoverPref(!coverPref);
        photoUi.setCover(!coverPref);
    }

    /**
     * entries and values are parallel arrays: the display entry at the index of the matching value
     * is returned, or null when the value is absent.
     */
    public String lookupLocalizedValue(String value, int entries, int values) {
        String[] entries_array = getResources().getStringArray(entries);
        String[] values_array = getResources().getStringArray(values);
        for (int i = 0; i < values_array.length; i++) {
            if (value.equals(values_array[i]))
                return entries_array[i];
        }
        return null;
    }

    /**
     * With the preview-size preference set to "preference_preview_size" the target is the
     * picture's width/height; otherwise it is display y/x, so a 1080x2340 portrait display gives
     * 2340/1080 ≈ 2.167.
     */
    public double updateTargetRatio(Point dimensions) {
        if (appInterface.getPreviewSizePref().equals("preference_preview_size")) {
            CameraController.Size picture_size = cameraController.getPictureSize();
            this.targetRatio = ((double) picture_size.width) / (double) picture_size.height;
        } else {
            this.targetRatio = ((double) dimensions.y) / (double) dimensions.x;
        }
        return this.targetRatio;
    }

    /**
     * Keeps only sizes whose width/height is within 0.05 of the target, then picks the one whose
     * height is closest to the display's shorter side. With target 1.778 on a 1080x1920 display,
     * 1440x1080 (1.333) is rejected and 1920x1080 wins with a difference of 0.
     */
    public CameraController.Size chooseBestPreviewSize(final List<CameraController.Size> sizes) {
        if (sizes == null) {
            return null;
        }

        CameraController.Size best_size = null;

        double best_diff = Double.MAX_VALUE;
        double diff;
        double targetAspectRatio;
        double aspectFactor = 0.05;

        Point display_size = new Point();
        final Activity activity = (Activity) getContext();
        activity.getWindowManager().getDefaultDisplay().getSize(display_size);

        targetAspectRatio = updateTargetRatio(display_size);

        int target_caching = Math.min(display_size.y, display_size.x);

        // Falls back to the display height if the shorter side is not positive.
        if (target_caching <= 0)
            target_caching = display_size.y;

        // sizes 为 支持的所有预览大小，计算与目标ratio偏差最为合适
        for (CameraController.Size size : sizes) {
            double pix_double = size.width;
            double ratio = pix_double / (double) size.height;
            diff = Math.abs(ratio - targetAspectRatio);
            if (diff > aspectFactor) {
                continue;
            }

            //直接返回最接近的预览大小
            if (Math.abs(size.height - target_caching) < best_diff) {
                best_size = size;
                best_diff = Math.abs(size.height - target_caching);
            }
        }
        // 如果不存在接近的ratio size， 从传入的sizes 筛选ratio 与 target aspectFactor 最小的
        if (best_size == null) {
            // When no size is within tolerance, the closest ratio is taken regardless of
            // resolution.
            best_size = findClosestSize(sizes, targetAspectRatio);
        }

        return best_size;
    }

    /**
     * The smallest absolute ratio difference wins, the earlier size on ties; an empty list gives
     * null.
     */
    public CameraController.Size findClosestSize(final List<CameraController.Size> sizes, final double targetAspectRatio) {
        double diff;

        double minDiff = Double.MAX_VALUE;
        CameraController.Size bestSize = null;
        for (final CameraController.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            double factor = ratio - targetAspectRatio;
            diff = Math.abs(factor);

            if (diff < minDiff) {
                minDiff = Math.abs(diff);
                bestSize = size;
            }
        }
        return bestSize;
    }

    /**
     * Toggles the grid preference between 3x3 and none and updates the UI.
     */
    @Override
    public void toggleVideo() {
        String value = appInterface.getGridLinesPref();
        if (value.equals("preference_grid_3x3")) {
            value = "preference_grid_none";
        } else {
            value = "preference_grid_3x3";
        }
        appInterface.setGridLinesPref(value);

        photoUi.setSceneMode(value);
    }


    /**
     * pendingFlashValue is cleared before cancelFocus, because cancelFocus calls
     * applyPendingFlash, which would otherwise overwrite the explicit choice.
     */
    private void setFlash(String flash_value) {

        pendingFlashValue = "";
        if (this.cameraController == null) {
            return;
        }
        cancelFocus();

        cameraController.setFlashValue(flash_value);
    }

    public boolean isTouchFocusActive() {
        return touchFocusPending;
    }

    public void setFlashIndex(int index, boolean isPreview) {
        // Choosing the current index or having no flash list is a no-op; otherwise the controller,
        // the preference and the hint text all get the new value.
        if (flashModes == null || index == flashIndex) {
            return;
        }

        flashIndex = index;
        getResources().getStringArray(R.array.flash_entries);
        String flash_value = flashModes.get(flashIndex);
        String[] flash_values = getResources().getStringArray(R.array.flash_values);
        int indexvalue = 0;
        while (indexvalue < flash_values.length) {
            if (flash_value.equals(flash_values[indexvalue])) {
                break;
            }
            indexvalue += 1;
        }
        setFlash(flash_value);
        appInterface.setFlashPref(flash_value);
        photoUi.setToastText(flash_value);
    }

    /**
     * Returns false when the list is missing or lacks the value, which lets callers apply a
     * fallback index.
     */
    public boolean setFlashMode(String flash_value, boolean isPreview) {
        if (flashModes != null) {
            int index = flashModes.indexOf(flash_value);
            if (index == -1) {
                return false;
            } else {
                setFlashIndex(index, isPreview);
                return true;
            }
        }
        return false;
    }

    /**
     * Same-index and no-list calls do nothing. A toast shows the localized name only when
     * isPreview is false, and onSettingChanged runs only when isSave is true.
     */
    public void setFocusIndex(int index, boolean isPreview, boolean isSave, boolean isAutoFocus) {
        if (focusModes == null || index == focusIndex) {
            return;
        }
        focusIndex = index;
        String focus_value = focusModes.get(focusIndex);
        if (!isPreview) {
            String entry = localizeFocusMode(focus_value);
            if (entry != null) {
                showToastText(this.toastBoxer, entry);
            }
        }
        applyFocusMode(focus_value, isAutoFocus);
        if (isSave) {
            appInterface.onSettingChanged(focus_value, false);
        }
    }

    /**
     * Returns false when the list is missing or lacks the value, so setFocusPref can fall back to
     * index 0.
     */
    public boolean setFocusModeByName(String focus_value, boolean isPreview, boolean isSave, boolean isAutoFocus) {
        if (focusModes != null) {
            int index = focusModes.indexOf(focus_value);
            if (index == -1) {
                return false;
            } else {
                setFocusIndex(index, isPreview, isSave, isAutoFocus);
                return true;
            }
        }
        return false;
    }

    public String localizeFocusMode(String value) {
        return lookupLocalizedValue(value, R.array.focus_mode_entries, R.array.focus_mode_values);
    }

    /**
     * flashIndex is -1 whenever flashModes was dropped, so the list is not read in that case.
     */
    public String getCurrentFlashValue() {
        if (flashIndex == -1) {
            return null;
        }
        return flashModes.get(flashIndex);
    }

    public String getCurrentFocusValue() {
        if (this.cameraController == null) {
            return null;
        }
        if (focusModes != null && focusIndex != -1) {
            return focusModes.get(focusIndex);
        }
        return null;
    }

    /**
     * Attaches the current location only if geotagging is on and a location exists; otherwise any
     * earlier location is removed.
     */
    public void updateLocationInfo() {
        if (null == cameraController) {
            return;
        }

        boolean addLocation = appInterface.getGeotaggingPref() && appInterface.getLocation() != null;
        if (!addLocation) {
            cameraController.removeLocationInfo();
        } else {
            Location location = appInterface.getLocation();
            cameraController.setLocationInfo(location);
        }
    }

    /**
     * Method-reference targets for the 500 ms postDelayed calls in setupCamera.
     */
    private void startCaptureDelayed() {
        startCapture();
    }

    private void autoFocusDelayed() {
        startAutoFocus(true, false);
    }

    /**
     * Sets stateCapturing first so isBusy blocks touch focus and preview restarts during the shot;
     * each early exit restores idle and unpauses the preview.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startCapture() {
        this.cameraState = stateCapturing;
        pendingFocusLock = false;

        if (this.cameraController == null) {
            cameraState = stateIdle;
            appInterface.setPreviewPaused(false);
            return;
        }

        if (!this.isSurfaceAvailable) {
            cameraState = stateIdle;
            appInterface.setPreviewPaused(false);
            return;
        }

        updateLocationInfo();

        // When geotagging requires a location and none is known, the capture is refused with a
        // toast.
        boolean requireLocation = appInterface.getGeotaggingPref() && appInterface.getRequireLocationPref();

        if (requireLocation && appInterface.getLocation() == null) {
            showToastResource(null, R.string.location_not_available);
            cameraState = stateIdle;
            appInterface.setPreviewPaused(false);
            return;
        }

        appInterface.setPreviewPaused(true);

        final String current_ui_focus_value = focusIndex != -1 ? focusModes.get(focusIndex) : null;
        // On Camera1, a focus locked less than 5000 ms ago is reused and the photo is taken at
        // once.
        if (!useCamera2Api && isFocusLocked && System.currentTimeMillis() < focusLockTime + 5000) {
            // reuse a focus that succeeded less than 5 seconds ago
            takePicture2();
        } else if (current_ui_focus_value != null && (current_ui_focus_value.equals("focus_mode_auto") || current_ui_focus_value.equals("focus_mode_macro"))) {
            // Synchronized with the pendingFocusLock check in onFocusFinished. If an autofocus is
            // running (state 0) the shot is deferred; otherwise a fresh autofocus starts whose
            // callback restores flash and shoots whether or not focus succeeded.
            synchronized (this) {
                if (this.focusState == 0) {
                    this.pendingFocusLock = true;
                } else {
                    this.focusState = 3;
                    CameraController.AutoFocusCallback cb = new CameraController.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success) {
                            PhotoModule.this.applyPendingFlash();
                            PhotoModule.this.takePicture2();
                        }
                    };

                    this.cameraController.autoFocus(cb);
                    autoFocusCount++;
                }
            }
        } else {
            takePicture2();
        }
    }

    /**
     * Runs only with an open camera, an available surface, a started preview and no capture or
     * focus in progress. shouldTake is not read here; the second flag is passed to onFocusFinished
     * as its is_taking_picture argument.
     */
    public void startAutoFocus(final boolean shouldTake, final boolean isFocusLocked) {
        if (this.cameraController != null && this.isSurfaceAvailable && this.isPreviewStarted && !isBusy()) {
            if (this.cameraController.supportsAutoFocus()) {
                if (!useCamera2Api) {
                    this.pendingFlashValue = "";
                    cameraController.getFlashValue();
                }

                CameraController.AutoFocusCallback cb = new CameraController.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success) {
                        PhotoModule.this.onFocusFinished(isFocusLocked, success, false);
                    }
                };

                // focusStartTime is set to -1 while focusing, so the 1000 ms expiry in
                // drawOpenFailure cannot end an autofocus that is still running.
                this.focusState = 0;

                if (isTouchFocusActive()) {
                    focusIndicator.setFocusPosition(touchFocusX, touchFocusY, true);
                    focusIndicator.startFocus();
                }

                focusStartTime = -1;
                this.isFocusLocked = false;

                cameraController.autoFocus(cb);
                autoFocusCount++;
            } else if (touchFocusPending) {
                this.focusState = 1;
                if (isTouchFocusActive()) {
                    focusIndicator.finishFocus();
                }
                focusStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Sets the focus result and indicator, records a lock for later reuse, restores a pending
     * flash, and fires any capture that was deferred while focusing. cancelFocus calls it with
     * cameraReleased true.
     */
    public void onFocusFinished(boolean is_taking_picture, boolean focus_success, boolean cameraReleased) {
        //完成对焦手势 清空状态，或者聚焦完成开启拍照流程
        if (cameraReleased) {
            this.focusState = 3;
            focusIndicator.clearFocus();
        } else {
            this.focusState = focus_success ? 1 : 2;
            focusStartTime = System.currentTimeMillis();

            if (this.focusState == 1) {
                focusIndicator.finishFocus();
            } else {
                focusIndicator.cancelFocus();
            }

        }
        // The lock time equals focusStartTime, which was just set, so startCapture measures its
        // 5000 ms reuse window from this result.
        if (is_taking_picture && !cameraReleased &&
                focus_success) {
            isFocusLocked = true;
            focusLockTime = focusStartTime;
        }
        applyPendingFlash();
        if (!cameraReleased && cameraController != null) {
            cameraController.cancelAutoFocus();
        }
        synchronized (this) {
            if (this.pendingFocusLock) {
                pendingFocusLock = false;
                takePicture2();
            }
        }
    }

    public int getFocus() {
        return this.focusState;
    }

    public double getLevelAngle() {
        return levelAngle;
    }

    public double getOrigLevelAngle() {
        return origLevelAngle;
    }

    public double getTargetRatio() {
        return targetRatio;
    }

    /**
     * Sets up and sends one still capture. In locked mode a running focus is cancelled first.
     * Focus state is then reset, and setCaptureRotation queues the name that the JPEG callback
     * will take.
     */
    public void takePicture2() {
        if (cameraController == null) {
            cameraState = stateIdle;
            appInterface.setPreviewPaused(false);
            return;
        }

        if (!isSurfaceAvailable) {
            cameraState = stateIdle;
            appInterface.setPreviewPaused(false);
            return;
        }

        String current_ui_focus_value = focusIndex != -1 ? focusModes.get(focusIndex) : null;

        if (current_ui_focus_value != null && current_ui_focus_value.equals("focus_mode_locked")) {
            if (focusState == 0) {
                cancelFocus();
            }
        }
        focusState = 3;
        isFocusLocked = false;
        setCaptureRotation();

        CameraController.PictureCallback jpegPictureCallback = new CameraController.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data) {
                PhotoModule.this.cameraController.getPictureSize();
                ExifInterface exif = Exif.getExifInterface(data);
                Log.d("xx", "ui_rotation" + PhotoModule.this.uiRotation);
                Log.d("xx", "current_rotation" + PhotoModule.this.displayOrientation);
                Log.d("xx", "getCameraOrientation" + PhotoModule.this.cameraController.getCameraOrientation());

                String saveName = PhotoModule.this.namedImages.nextName();
                long currentTimestamp = PhotoModule.this.namedImages.getCurrentTimestamp();
                if (saveName == null) {
                    Log.e("Preview", "Unbalanced name/data pair");
                } else {
                    // Decoding with inJustDecodeBounds reads only the JPEG's width and height,
                    // without allocating pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    options.inJustDecodeBounds = false;


                    RectF pictureRectF = photoUi.getPictureRecF();

                    Size rootView = appInterface.getRootViewSize();
                    DisplayMetrics dm = new DisplayMetrics();
                    appInterface.getContext().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int displayHeight = dm.heightPixels;
                    int displayWidth = dm.widthPixels;
                    Log.i("xx", "pictureRectF " + pictureRectF.toString());

                    Log.i("xx", "options=" + options.outWidth + " - " + options.outHeight);
                    Log.i("xx", "rootSize=" + rootView.getWidth() + " - " + rootView.getHeight());
                    Log.i("xx", "displayMetrics=" + displayWidth + " - " + displayHeight);
                    Log.i("xx", " 旋转方向=" + displayOrientation + " 相机的方向  " + exif.getRotationDegrees());

                    // Screen pixels are scaled by image short side over display width. At
                    // uiRotation 0 with a 4000x3000 image on a 1080-wide display the factor is
                    // about 2.78, and x and y swap: a screen rectangle with top 108 and bottom
                    // 1188 gives image left about 300 and right about 3300.
                    Rect realPictureRectF = new Rect();
                    if (uiRotation == 0) {
                        if (options.outWidth > options.outHeight) {//w > h
                            double pixelRatio = options.outHeight / ((double) displayWidth * 1.00d);

                            Log.d("xx", "0 w>h pixelRatio=" + pixelRatio);
                            double left = pictureRectF.top;
                            realPictureRectF.left = Double.valueOf(left * pixelRatio).intValue();
                            double top = pictureRectF.left;
                            realPictureRectF.top = Double.valueOf(top * pixelRatio).intValue();
                            double right = pictureRectF.bottom;
                            realPictureRectF.right = Double.valueOf(right * pixelRatio).intValue();
                            double bottom = pictureRectF.right;
                            realPictureRectF.bottom = Double.valueOf(bottom * pixelRatio).intValue();
                        } else {
                            double pixelWidth = options.outWidth / ((double) displayWidth * 1.00d);
                            double left = pictureRectF.left;
                            realPictureRectF.left = Double.valueOf(left * pixelWidth).intValue();
                            double top = pictureRectF.top;
                            realPictureRectF.top = Double.valueOf(top * pixelWidth).intValue();
                            double right = pictureRectF.right;
                            realPictureRectF.right = Double.valueOf(right * pixelWidth).intValue();
                            double bottom = pictureRectF.bottom;
                            realPictureRectF.bottom = Double.valueOf(bottom * pixelWidth).intValue();
                        }

                    } else if (uiRotation == 90) {//h < w
                        double pixelWidth = options.outHeight / ((double) displayWidth * 1.00d);
                        double left = pictureRectF.top;
                        realPictureRectF.left = Double.valueOf(left * pixelWidth).intValue();
                        double top = pictureRectF.left;
                        realPictureRectF.top = Double.valueOf(top * pixelWidth).intValue();
                        double right = pictureRectF.bottom;
                        realPictureRectF.right = Double.valueOf(right * pixelWidth).intValue();
                        double bottom = pictureRectF.right;
                        realPictureRectF.bottom = Double.valueOf(bottom * pixelWidth).intValue();
                    }
                    //rotate 180  w*h 与压缩前一致
                    else if (uiRotation == 180) {
                        if (options.outWidth > options.outHeight) {
                            double pixelWidth = options.outHeight / ((double) displayWidth * 1.00d);
                            Log.d("xx", "180 w>h pixelRatio=" + pixelWidth);
                            double left = options.outHeight - pictureRectF.right * pixelWidth;
                            realPictureRectF.top = Double.valueOf(left).intValue();
                            double top = options.outWidth - pictureRectF.bottom * pixelWidth;
                            realPictureRectF.left = Double.valueOf(top).intValue();
                            double right = options.outHeight - pictureRectF.left * pixelWidth;
                            realPictureRectF.bottom = Double.valueOf(right).intValue();
                            double bottom = options.outWidth - pictureRectF.top * pixelWidth;
                            realPictureRectF.right = Double.valueOf(bottom).intValue();
                        } else {//w < h
                            double pixelWidth = options.outWidth / ((double) displayWidth * 1.00d);
                            Log.d("xx", "180 w<h pixelRatio=" + pixelWidth);
                            double left = options.outWidth - pictureRectF.right * pixelWidth;
                            realPictureRectF.left = Double.valueOf(left).intValue();
                            double top = options.outHeight - pictureRectF.bottom * pixelWidth;
                            realPictureRectF.top = Double.valueOf(top).intValue();
                            double right = options.outWidth - pictureRectF.left * pixelWidth;
                            realPictureRectF.right = Double.valueOf(right).intValue();
                            double bottom = options.outHeight - pictureRectF.top * pixelWidth;
                            realPictureRectF.bottom = Double.valueOf(bottom).intValue();
                        }

                    } else if (uiRotation == 270) {
                        double pixelWidth = options.outHeight / ((double) displayWidth * 1.00d);
                        Log.d("xx", "pixelRatio=" + pixelWidth);
                        double left = options.outWidth - pictureRectF.bottom * pixelWidth;
                        realPictureRectF.left = Double.valueOf(left).intValue();
                        double top = options.outHeight - pictureRectF.right * pixelWidth;
                        realPictureRectF.top = Double.valueOf(top).intValue();
                        double right = options.outWidth - pictureRectF.top * pixelWidth;
                        realPictureRectF.right = Double.valueOf(right).intValue();
                        double bottom = options.outHeight - pictureRectF.left * pixelWidth;
                        realPictureRectF.bottom = Double.valueOf(bottom).intValue();
                    }

                    Log.d("xx", "real=" + realPictureRectF.toString());
                    // Width and height of the mapped rectangle, passed to the save service
                    // together with the rectangle.
                    int realWidth = realPictureRectF.right - realPictureRectF.left;
                    int realHeight = realPictureRectF.bottom - realPictureRectF.top;
                    Log.d("xx", "real width=" + realWidth + ", height=" + realHeight);

                    Log.i("xx", "real " + realPictureRectF.toString());

                    boolean mirror = cameraController.isFrontFacing();
                    Location currentLocation = locationManager.getCurrentLocation();
                    int current_rotation = displayOrientation;
                    Log.d("xx", "current_rotation=" + displayOrientation + ", ui_rotation=" + uiRotation);

                    // 1 when the sticker view holds any stickers, else 0; the save listener passes
                    // it on through onMediaSaved.
                    mediaSequence = (photoUi.getStickerView().size() > 0) ? 1 : 0;

                    MediaSaveService mediaSaveService = appInterface.getMediaSaveService();
                    mediaSaveService.addImage(photoUi.getStickerView(),
                            data,
                            saveName,
                            currentTimestamp,
                            currentLocation,
                            realWidth,
                            realHeight,
                            current_rotation,
                            exif,
                            mediaSavedListener,
                            contentResolver,
                            realPictureRectF,
                            mirror,
                            null);

                }
            }
        };

        // On capture failure the counter is undone, state returns to idle and preview restarts, so
        // a new shot is possible.
        CameraController.ErrorCallback errorCallback = new CameraController.ErrorCallback() {
            @Override
            public void onError() {
                PhotoModule.this.pictureCount--;
                PhotoModule.this.appInterface.onResume();

                PhotoModule.this.cameraState = stateIdle;
                PhotoModule.this.startPreviewIfReady();
                PhotoModule.this.appInterface.setPreviewPaused(false);
            }
        };

        // The shutter sound follows the preference; the UI controls and the preview surface are
        // reset before takePicture is called.
        boolean enabled = appInterface.getShutterSoundPref();
        cameraController.enableShutterSound(enabled);
        photoUi.resetControls();
        cameraSurface.release();

        cameraController.getPictureSize();
        cameraController.takePicture(null, jpegPictureCallback, errorCallback);
        pictureCount++;
    }

    /**
     * Clearing isPaused before openCamera matters, since openCamera returns early while paused.
     */
    @Override
    public void onResume() {
        this.isPaused = false;
        locationManager.recordLocation(true);
        openCamera();
    }

    /**
     * Marks paused and stops location updates before releasing the camera.
     */
    @Override
    public void onPause() {

        isPaused = true;
        locationManager.recordLocation(false);
        releaseCamera();
    }

    @Override
    public void onOverlayShown() {
        if (photoUi != null) {
            photoUi.refreshControls();
        }
    }

    /**
     * Every per-camera field is reset first so lists from the previous camera never outlive a
     * switch. The method then returns early without a surface or while paused.
     */
    public void openCamera() {
        isPreviewStarted = false;
        hasPreviewSize = false;
        previewWidth = 0;
        previewHeight = 0;
        touchFocusPending = false;
        focusState = 3;
        pendingFocusLock = false;
        pendingFlashValue = "";
        isFocusLocked = false;
        targetRatio = 0.0;
        supportsZoom = false;
        maxZoomIndex = 0;

        maxFocusDistance = 0.0f;
        zoomRatios = null;
        supportsVideoStabilization = false;
        minExposureTime = 0;
        maxExposureTime = 0;
        sceneModes = null;
        maxFocusAreas = 0;
        maxMeteringAreas = 0;
        pictureSizes = null;
        pictureSizeIndex = -1;
        flashModes = null;
        flashIndex = -1;
        focusModes = null;
        focusIndex = -1;

        appInterface.setPreviewPaused(false);

        focusIndicator.clearFocus();

        if (!isSurfaceAvailable)
            return;
        if (isPaused)
            return;

        try {
            int source = this.appInterface.getCameraIdPref();

            // An out-of-range saved id is replaced by 0 and written back.
            if (source < 0 || source >= cameraManager.getNumberOfCameras()) {
                appInterface.setCameraIdPref(0);
                source = 0;
            }
            Log.d("Preview", "try to NumberOfCameras" + cameraManager.getNumberOfCameras());

            Log.d("Preview", "try to open camera: " + source);
            Log.i("xx", "  using_android_l " + useCamera2Api);
            if (useCamera2Api) {
                CameraController.ErrorCallback cb = new CameraController.ErrorCallback() {
                    @Override
                    public void onError() {
                        PhotoModule.this.appInterface.onCameraReady();
                    }
                };
                this.cameraController = new CameraController2(getContext(), source, cb);
            } else {
                this.cameraController = new CameraController1(source);
            }
        } catch (CameraControllerException e) {
            e.printStackTrace();
            this.cameraController = null;
        }
        if (this.cameraController != null) {
            final Activity activity = (Activity) getContext();

            updateDisplayOrientation();

            cameraSurface.setPreviewDisplay(this.cameraController);

            //所有关于相机的黄金参数都在这里设置
            setupCamera(false);
        }


    }

    /**
     * Order matters: features fill the size lists, configureSizes must run before preview starts,
     * and zoom is restored only after preview is running. is_pause true schedules a capture after
     * 500 ms; false schedules an autofocus after 500 ms.
     */
    public void setupCamera(boolean is_pause) {
        if (cameraController == null)
            return;

        loadCameraFeatures();//相机参数

        String oldFlashMode = "";
        // On Camera2 a flash mode other than off or torch is turned off and saved in
        // pendingFlashValue; applyPendingFlash restores it after the next focus or capture
        // autofocus.
        if (!is_pause && useCamera2Api) {
            oldFlashMode = "";
            this.pendingFlashValue = oldFlashMode;
            oldFlashMode = cameraController.getFlashValue();
            Log.i("xx", "setupCamera old_flash_value " + oldFlashMode);

            if (oldFlashMode.length() > 0 && !oldFlashMode.equals("flash_off") && !oldFlashMode.equals("flash_torch")) {
                this.pendingFlashValue = oldFlashMode;
                this.cameraController.setFlashValue("flash_off");
            }

        }

        configureSizes();

        startPreviewIfReady();

        // A saved zoom index of 0 is skipped, since openCamera leaves the camera at its default.
        if (supportsZoom && appInterface.getZoomPref() != 0) {
            setZoomLevel(appInterface.getZoomPref());
        }

        if (is_pause) {
            Handler captureHandler = new Handler();
            captureHandler.postDelayed(this::startCaptureDelayed, 500);
        }

        appInterface.onStop();

        if (!is_pause) {

            Handler autoFocusHandler = new Handler();
            autoFocusHandler.postDelayed(this::autoFocusDelayed, 500);

        }
    }

    /**
     * Pinch handling: the zoom renderer gets every scale callback, and applyZoomScale turns each
     * scale factor into a zoom index while a camera with zoom support is open.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector gestureDetector) {
            if (cameraController == null || !supportsZoom) {
                return true;
            }

            PhotoModule.this.zoomRenderer.onScale(gestureDetector);
            applyZoomScale(gestureDetector.getScaleFactor());

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return PhotoModule.this.zoomRenderer.onScaleBegin(scaleGestureDetector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            PhotoModule.this.zoomRenderer.onScaleEnd(scaleGestureDetector);
        }
    }

    /**
     * An out-of-range id falls back to 0. Nothing changes while a capture runs or when no cameras
     * exist; otherwise the camera is released, the id saved and the camera reopened.
     */
    public void setCamera(int source) {

        if (source < 0 || source >= cameraManager.getNumberOfCameras()) {
            source = 0;
        }

        if (!hasCameras()) {
            return;//不改变现有status
        }

        this.releaseCamera();
        this.appInterface.setCameraIdPref(source);

        openCamera();
    }


    /**
     * First-in, first-out queue of file names: setCaptureRotation adds one per shot and the JPEG
     * callback removes one per result. currentEntity keeps the last removed entry for its
     * timestamp.
     */
    public static class NamedImages {
        public ArrayList<NamedEntity> entities = new ArrayList<>();
        public NamedEntity currentEntity;

        public long getCurrentTimestamp() {
            // -1 when the last nextName call found the queue empty.
            return this.currentEntity == null ? -1 : this.currentEntity.timestamp;
        }

        /**
         * An empty queue clears currentEntity and returns null, which the JPEG callback logs and
         * then skips saving.
         */
        public String nextName() {
            if (this.entities.isEmpty()) {
                this.currentEntity = null;
                return null;
            }
            this.currentEntity = this.entities.get(0);
            this.entities.remove(0);

            return currentEntity.name;
        }

        public void addEntity(long timestamp) {
            NamedEntity ent = new NamedEntity();
            ent.name = Util.createJpegName(timestamp);
            ent.timestamp = timestamp;
            this.entities.add(ent);
        }

        public static class NamedEntity {
            public long timestamp;
            public String name;

            private NamedEntity() {
            }
        }
    }

    /**
     * A double tap captures only when the double-tap preference is on, but the event is consumed
     * either way.
     */
    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        private DoubleTapListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            if (appInterface.getDoubleTapCapturePref()) {
                capturePhoto();
            }

            return true;
        }
    }

    /**
     * Consumes horizontal flings longer than 20 px with x speed above 10 so onTouch stops early;
     * no other action is taken.
     */
    protected class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        public int minDistance = 20;
        public int minVelocity = 10;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (e1.getX() - e2.getX() > minDistance
                    && Math.abs(velocityX) > minVelocity) {
                return true;
            } else if (e2.getX() - e1.getX() > minDistance
                    && Math.abs(velocityX) > minVelocity) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isSensorReady = false;
    public float[] gravityValues = new float[3];
    public float[] geomagneticValues = new float[3];

    public float[] rotationMatrix = new float[9];
    public float[] remappedMatrix = new float[9];
    public float[] orientationMatrix = new float[9];
    public boolean isOrientationKnown = false;
    public float[] orientationAngles = new float[3];
    /**
     * Set through setUIRotation; takePicture2 handles 0, 90, 180 and 270, and updateSizeButton
     * tests it against multiples of 180.
     */
    public int uiRotation = 0;

    /**
     * Forwards the size change to appInterface only while a camera is open.
     */
    public final void notifySurfaceChanged() {
        if (this.cameraController == null)
            return;

        appInterface.onShutterPressed();

    }

    /**
     * Shared by the SurfaceHolder and SurfaceTexture paths: marking the surface available must
     * come before openCamera, which returns early otherwise.
     */
    public final void onSurfaceReady() {
        isSurfaceAvailable = true;
        openCamera();
    }

    public final void onSurfaceGone() {
        isSurfaceAvailable = false;
        releaseCamera();
    }

    public boolean coverButtonShown = false;

    /**
     * setWillNotDraw(false) lets the preview view's own onDraw run, since views of this kind skip
     * drawing by default.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        onSurfaceReady();
        cameraSurface.getView().setWillNotDraw(false);
    }

    /**
     * Ignores calls where the holder has no surface yet.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (holder.getSurface() == null) {
            return;
        }
        notifySurfaceChanged();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        onSurfaceGone();
    }

    public View getView() {
        return cameraSurface.getView();
    }

    /**
     * appInterface must be set first because nearly every helper reads it. The flash preference is
     * forced off, and the backend follows isVideoMode: Camera2 always uses a texture view plus a
     * canvas overlay, Camera1 a surface view. renderOverlay must be found before initZoomRenderer
     * runs.
     */
    @Override
    public void initModule(ApplicationInterface applicationInterface, Bundle savedInstanceState, ViewGroup rootLayout, View overlayView) {

        appInterface = applicationInterface;
        appInterface.setFlashPref("flash_off");
        photoUi = new PhotoUI(appInterface, this, overlayView);
        applyUiPreferences();
        locationManager = new LocationManager(appInterface.getContext(), this);
        locationManager.recordLocation(true);

        useCamera2Api = appInterface.isVideoMode();
        renderOverlay = (RenderOverlay) overlayView.findViewById(R.id.render_overlay);
        focusIndicator = (FocusIndicator) overlayView.findViewById(R.id.focus_indicator);

        if (useCamera2Api) {
            forceTextureView = true;
        }
        if (forceTextureView) {
            cameraSurface = new MyTextureView(getContext(), savedInstanceState, this);
            canvasView = new CanvasView(getContext(), savedInstanceState, this);
            cameraManager = new CameraControllerManager2(getContext());
        } else {
            cameraSurface = new MySurfaceView(getContext(), savedInstanceState, this);
            cameraManager = new CameraControllerManager1();
        }

        gestureDetector = new GestureDetector(getContext(), new MyOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new DoubleTapListener());
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        rootLayout.addView(cameraSurface.getView());
        if (null != canvasView)
            rootLayout.addView(canvasView);
        namedImages = new NamedImages();

        contentResolver = appInterface.getContext().getContentResolver();

        initZoomRenderer();
    }

    /**
     * Shrinks whichever side is too long so the view matches the preview ratio, then writes the
     * specs into widthSpecs[0] and [1]. A 1080x2000 space with ratio 1.778 gives long side 2000 >
     * 1080*1.778 = 1920, so the result is 1080x1920.
     */
    @Override
    public void onMeasure(int[] widthSpecs, int widthSpec, int heightSpec) {

        if (isAspectRatioSet()) {
            double aspect_ratio = getAspectRatio();

            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);

            int allowPadding = this.cameraSurface.getView().getPaddingLeft() + this.cameraSurface.getView().getPaddingRight();
            int verticalPadding = this.cameraSurface.getView().getPaddingTop() + this.cameraSurface.getView().getPaddingBottom();

            widthSize -= allowPadding;
            heightSize -= verticalPadding;

            boolean widthLonger = widthSize > heightSize;

            int longSide = widthLonger ? widthSize : heightSize;
            int shortSide = widthLonger ? heightSize : widthSize;

            if (longSide > shortSide * aspect_ratio) {
                longSide = (int) (shortSide * aspect_ratio);
            } else {
                shortSide = (int) (longSide / aspect_ratio);
            }

            if (widthLonger) {
                widthSize = longSide;
                heightSize = shortSide;
            } else {
                widthSize = shortSide;
                heightSize = longSide;
            }

            widthSize += allowPadding;
            heightSize += verticalPadding;

            widthSpecs[0] = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
            widthSpecs[1] = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);

        } else {
            widthSpecs[0] = widthSpec;
            widthSpecs[1] = heightSpec;
        }


    }

    /**
     * No-op when nothing is pending or no camera is open; the value is cleared after use so it is
     * applied once.
     */
    public void applyPendingFlash() {

        if (pendingFlashValue.length() > 0 && cameraController != null) {

            cameraController.setFlashValue(pendingFlashValue);

            pendingFlashValue = "";
        }

    }

    /**
     * Forwards the filter to the preview surface.
     */
    public void setFilterType(RSFilterAPI.RSFilterType filterType) {
        cameraSurface.setFilterType(filterType);
    }

    @Override
    public void restoreState(Bundle bundle) {

    }

    @Override
    public void setDefaultSelection(List<Uri> stickers) {

    }

    @Override
    public void setUserUid(String uid) {
        if (null != photoUi) {
            photoUi.setUserUid(uid);
        }
    }

    @Override
    public void attachMediaListener(MediaSaveService mediaSaveService) {
        mediaSaveService.setListener(this);
    }


    /**
     * Both outcomes resume preview or continue the burst; only a non-null uri is reported along
     * with mediaSequence.
     */
    public MediaSaveService.OnMediaSavedListener mediaSavedListener = new MediaSaveService.OnMediaSavedListener() {
        @Override
        public void onMediaSaved(Uri uri) {
            if (uri != null) {
                Log.v("mk", "uri = " + uri.toString());
                resumeAfterSave(true);
                appInterface.onMediaSaved(uri, mediaSequence);
            } else {
                resumeAfterSave(true);
            }
        }
    };
    public int mediaSequence = 0;

    /**
     * Runs after each save. The Camera1 path marks preview as stopped so it is restarted. The last
     * shot (burstRemaining 0) pauses preview when the preference allows, else restarts it. A
     * repeat of "3" gives three shots, with burstRemaining 2, then 1, then 0.
     */
    public void resumeAfterSave(boolean allowPause) {
        //保存成功后，恢复preview状态
        if (!useCamera2Api) {
            isPreviewStarted = false;
        }
        cameraState = 0;
        if (burstRemaining != -1 && burstRemaining <= 0) {
            cameraState = 0;
            if (appInterface.getPausePreviewPref() && allowPause) {
                if (isPreviewStarted) {
                    cameraController.stopPreview();
                    isPreviewStarted = false;
                }
                setPreviewPaused(true);
            } else {
                if (!isPreviewStarted) {
                    startPreviewIfReady();
                }
                appInterface.setPreviewPaused(false);
            }
        } else if (!isPreviewStarted) {
            startPreviewIfReady();
        }

        // True for -1 (unlimited) or any positive count; the positive count is decremented before
        // the next takePicture2, which keeps stateCapturing set.
        if (burstRemaining != -1 && burstRemaining > 0 || burstRemaining == -1) {
            if (burstRemaining > 0)
                burstRemaining--;
            cameraState = stateCapturing;
            appInterface.setPreviewPaused(true);
            takePicture2();
        }
    }

    /**
     * Built on the creating thread's looper. Only message 1 is acted on: it releases the camera
     * and opens it again through onSurfaceReady.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                releaseCamera();
                onSurfaceReady();
            }
        }
    };
}
