/*
 * Defines what the camera preview needs from the app that hosts it. Getters supply the stored
 * settings the preview applies, such as camera id, flash, focus, resolution, picture size,
 * quality, ISO, exposure, scene, color effect, zoom, grid lines, timer and repeat, along with the
 * activity, location, media save service and root view size. Setters write values back, and the
 * on-prefixed methods report events such as zoom changes, touches, saved media, autofocus results,
 * capture completion, lifecycle steps and camera, photo, preview and video errors. getFocusMode
 * and onSettingChanged take an isVideo flag, so the host can tell photo mode from video mode.
 */
package cc.zenrirex.camera.Preview;

import android.app.Activity;
import android.location.Location;
import android.net.Uri;
import android.util.Pair;
import android.view.MotionEvent;

import cc.zenrirex.camera.control.MediaSaveService;
import cc.zenrirex.camera.model.Size;
import cc.zenrirex.camera.utils.Thumbnail;

/**
 * Contract between the preview and its host: preference getters and setters plus event callbacks.
 */
public interface ApplicationInterface {
    void onZoomChanged(int zoom);

    void onCameraError();

    void onSettingChanged(String value, boolean isVideo);

    boolean onPreviewTouch(MotionEvent motionEvent);

    void onMediaSaved(Uri uri, int mediaType);

    int getCameraIdPref();

    boolean getShowToastsPref();

    String getFlashPref();

    String getFocusMode(boolean isVideo);

    String getLockOrientationPref();

    Pair<Integer, Integer> getCameraResolutionPref();

    boolean getTouchCapturePref();

    boolean getDoubleTapCapturePref();

    String getPreviewSizePref();

    String getPreviewRotationPref();

    int getSizePref();

    int getImageQualityPref();

    boolean getFaceDetectionPref();

    MediaSaveService getMediaSaveService();

    boolean getRequireLocationPref();

    boolean getGeotaggingPref();

    Location getLocation();

    String getColorEffectPref();

    String getSceneModePref();

    String getISOPref();

    int getExposureCompensationPref();

    long getExposureTimePref();

    float getFocusDistancePref();

    String getGridLinesPref();

    boolean getCoverPref();

    int getZoomPref();

    Activity getContext();

    boolean getPausePreviewPref();

    String getRepeatPref();

    long getRepeatIntervalPref();

    long getTimerPref();

    boolean getShutterSoundPref();

    void setCoverPref(boolean cover);

    void setISOPref(String iso);

    void setExposureTimePref(long exposure);

    void setColorEffectPref(String colorEffect);

    void setSceneModePref(String sceneMode);

    void setZoomPref(int zoomFactor);

    void setGridLinesPref(String grid);

    void setFlashPref(String flashValue);

    void setSizePref(int size);

    void setFocusDistancePref(float focusDistance);

    void setExposureCompensationPref(int exposureCompensation);

    void setWhiteBalancePref(String whiteBalance);

    void onPreviewSizeChanged(int width,int height);

     Thumbnail getVideoThumbnail();

    boolean isVideoMode();

    Size getRootViewSize();


    void clearStickerViews();

    void onAutoFocusDone(boolean success);

    void onCaptureCompleted();

    void resetSettings();

    void setCameraIdPref(int cameraId);

    void setPreviewPaused(boolean paused);

    void onStop();

    void onPause();

    void onResume();

    void onCameraReady();

    void onPhotoError();

    void onVideoRecordStopError();

    void onShutterPressed();

    void onFailedStartPreview();

    void onVideoInfo(int what);

    void onCameraOpenError();

    void onStartup();
}
