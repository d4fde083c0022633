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
 * Parameter names carry no meaning, so each method's name is its only description.
 */
public interface ApplicationInterface {
    void onZoomChanged(int i);

    void onCameraError();

    void onSettingChanged(String str, boolean z);

    boolean onPreviewTouch(MotionEvent motionEvent);

    void onMediaSaved(Uri uri, int i);

    int getCameraIdPref();

    boolean getShowToastsPref();

    String getFlashPref();

    String getFocusMode(boolean z);

    String getLockOrientationPref();

    /**
     * Resolution is returned as a pair of integers rather than a size object.
     */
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

    /**
     * Returns the Activity itself, so an implementer must be backed by an Activity, not just any
     * Context.
     */
    Activity getContext();

    boolean getPausePreviewPref();

    String getRepeatPref();

    long getRepeatIntervalPref();

    long getTimerPref();

    boolean getShutterSoundPref();

    void setCoverPref(boolean z);

    void setISOPref(String str);

    void setExposureTimePref(long j);

    void setColorEffectPref(String str);

    void setSceneModePref(String str);

    void setZoomPref(int i);

    void setGridLinesPref(String str);

    void setFlashPref(String str);

    void setSizePref(int i);

    void setFocusDistancePref(float f);

    void setExposureCompensationPref(int i);

    void setWhiteBalancePref(String str);

    /**
     * Receives the two preview dimensions after the preview size changes.
     */
    void onPreviewSizeChanged(int i,int i1);

     Thumbnail getVideoThumbnail();

    boolean isVideoMode();

    Size getRootViewSize();


    void clearStickerViews();

    void onAutoFocusDone(boolean z);

    void onCaptureCompleted();

    void resetSettings();

    void setCameraIdPref(int i);

    void setPreviewPaused(boolean z);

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
