package cc.zenrirex.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import android.view.WindowManager;
import android.widget.Toast;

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
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.core.common.utils.LocalDisplay;
import cc.zenrirex.core.view.TipsDialog;
import cc.zenrirex.video.VideoRecorder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class VideoModule extends CameraModule implements MediaSaveService.Listener, MyGLSurfaceView.MyGLSurfaceViewRenderer, VideoController, VideoRecorder.OnRecordCompleteListener, Camera.PreviewCallback {
    public StorageUtils storageUtils;
    public VideoUI videoUi;
    /**
     * Names for recordingState values 0 to 3; isRecordingNow, setPreviewPaused and the recording
     * paths compare recordingState against the bare numbers.
     */
    public final int stateIdle = 0;
    public final int stateStarting = 1;
    public final int stateRecording = 2;
    public final int stateStopping = 3;
    public ContentResolver contentResolver;
    public VideoRecorder videoRecorder;
    public ContentValues contentValues;
    public ApplicationInterface appInterface = null;
    public CameraSurface cameraSurface = null;
    public CanvasView canvasView = null;
    public RenderOverlay renderOverlay;
    public FocusIndicator focusIndicator;
    /**
     * Maps the camera's focus coordinate space, which runs from -1000 to 1000 on each axis, to
     * view pixels; previewToCameraMatrix holds its inverse, refreshed by updatePreviewMatrix.
     */
    public Matrix cameraToPreviewMatrix = new Matrix();
    public Matrix previewToCameraMatrix = new Matrix();

    /**
     * Counters only incremented in this class: one per successful preview start and one per
     * autofocus request.
     */
    public int previewStartCount = 0;
    public int autoFocusCount = 0;
    /**
     * Starts true, so openCamera does nothing until onActivityResume clears it.
     */
    public boolean paused = true;
    public boolean surfaceReady = false;
    public boolean useCamera2 = false;
    public boolean useTextureView = false;
    public boolean surfaceAvailable = false;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    public boolean aspectRatioLocked = false;
    public boolean previewStarted = false;
    /**
     * Width-to-height ratio set by setAspectRatio; onMeasure only applies it once
     * aspectRatioLocked is true.
     */
    public double aspectRatio = 0.0D;
    public CameraControllerManager cameraControllerManager = null;
    public CameraController cameraController = null;
    /**
     * 0 idle, 1 starting, 2 recording, 3 set by setPreviewPaused(true); isRecordingNow treats 1
     * and 2 as busy.
     */
    public int recordingState = 0;
    public int deviceOrientation = 0;
    /**
     * Rotation in degrees for recorded output, derived from the sensor mounting angle and the
     * rounded device orientation in onOrientationChanged.
     */
    public int outputRotation = 0;
    public boolean zoomSupported = false;
    public int maxZoom = 0;
    public GestureDetector gestureDetector = null;
    public ScaleGestureDetector scaleGestureDetector = null;
    /**
     * Zoom ratios in percent indexed by zoom step, so 100 means 1x; applyZoomScale divides by 100
     * to compare with scale factors.
     */
    public List<Integer> zoomRatios = null;
    public float maxFocusDistance = 0.0F;
    public boolean multiTouch = false;
    public float touchDownX = 0.0F;
    public float touchDownY = 0.0F;
    public List<String> flashModes = null;
    /**
     * -1 means no flash mode has been chosen; getCurrentFlashValue then returns null.
     */
    public int flashIndex = -1;
    public List<String> focusModes = null;
    public int focusIndex = -1;
    public List<CameraController.Size> previewSizes = null;
    public List<CameraController.Size> videoSizes = null;
    public int videoSizeIndex = -1;
    public Toast toast = null;
    public ToastBoxer toastBoxer = new ToastBoxer();
    public boolean focusing = false;
    public int focusTouchX = 0;
    public int focusTouchY = 0;
    /**
     * Time in milliseconds of the last focus result, or -1 while none is pending; drawOpenFailure
     * returns focusState to 3 one second after it.
     */
    public long focusStartTime = -1L;
    /**
     * 0 while autofocus runs, 1 after success, 2 after failure, 3 idle or cleared.
     */
    public int focusState = 3;
    /**
     * Empty means nothing pending; otherwise holds a flash mode switched off during focusing or
     * setup, which applyPendingFlash restores.
     */
    public String savedFlashValue = "";
    public List<CameraController.Size> supportedFpsRanges = null;
    public int uiRotation = 0;
    /**
     * Set by prepareOutputFile before each clip; onActivityPause deletes the file and nulls this
     * when a clip is cut short.
     */
    public String outputFilePath = null;
    /**
     * Set true only after the recorder starts; cleared by the saved-media callback for a non-null
     * Uri or by onActivityPause.
     */
    public boolean recording = false;
    public long recordedMillis = 0;
    public Paint textPaint = new Paint();
    public List<String> qualityValues = null;
    public int qualityIndex = -1;
    public ZoomRenderer zoomRenderer;
    /**
     * Insertion-ordered, so the result list keeps the order in which clips and defaults were
     * added; a repeated Uri is held once.
     */
    public Set<Uri> selectedUris = new LinkedHashSet<>();
    /**
     * Length in milliseconds per selected Uri; getTotalDuration sums only Uris that have an entry
     * here.
     */
    public Map<Uri, Long> uriDurations = new HashMap<>();
    /**
     * Receives the Uri of each saved clip, announces it with the NEW_VIDEO broadcast and clears
     * recording. A null Uri skips all of this, leaving recording true.
     */
    public final MediaSaveService.OnMediaSavedListener mediaSavedListener = new MediaSaveService.OnMediaSavedListener() {
        @Override
        public void onMediaSaved(Uri uri) {
            if (uri != null) {
                Log.v("Preview", "uri = " + uri.toString());
                appInterface.getContext().sendBroadcast(new Intent("android.hardware.action.NEW_VIDEO", uri));
                // A clip joins the selection only if it ran over one second and the new total
                // stays at or under 181000 ms; e.g. with 170000 ms already chosen, a 12000 ms clip
                // is broadcast but not added, since 182000 exceeds the cap.
                if (clipDuration > 1000L && getTotalDuration() + clipDuration <= 181000L) {
                    selectedUris.add(uri);
                    uriDurations.put(uri, clipDuration);
                    videoUi.updateThumbnail();
                    videoUi.setPoint(selectedUris.size() + "");
                }
                recording = false;
            }
        }
    };
    /**
     * Mirrors surfaceReady, set after openCamera and cleared after releaseCamera.
     */
    public boolean hasSurface = false;
    /**
     * Passed to videoRecorder.stopRecording; set true on activity pause so an interrupted clip is
     * discarded, and false on resume or a successful start.
     */
    public boolean discardRecording = false;
    /**
     * Guards maybeStartupFocus so appInterface.onStartup fires once per module.
     */
    public boolean startupFocusDone = false;
    /**
     * Uptime milliseconds at recorder start; stopRecording subtracts it to get clipDuration, which
     * saveVideoFile passes on and mediaSavedListener checks.
     */
    public long recordStartTime = 0L;
    public long clipDuration = 0L;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the module.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 runs onSurfaceReady, 5 refreshes the recording clock and 7 stops the clip
            // at the length limit. Other codes, such as the recorder's start (3) and stop (2)
            // notices, are ignored.
            switch(msg.what) {
                case 1:
                    onSurfaceReady();
                    break;
                case 5:
                    updateRecordingTime();
                    break;
                case 7:
                    stopRecording(false);
            }
        }
    };

    /**
     * Camera preview size in the sensor's orientation, set by configurePreviewSize; setupCamera
     * sizes the frame buffer from it and updateTransform needs it, guarded by previewSizeSet.
     */
    public int previewWidth = 0, previewHeight = 0;
    public boolean previewSizeSet = false;

    public VideoModule() {
    }

    /**
     * Context lookups go through appInterface, so initModule must have set it before any of them
     * run.
     */
    private Context getContext() {
        return this.appInterface.getContext();
    }

    /**
     * Infers the device's natural orientation: a landscape screen at rotation 0 or 180, or a
     * portrait screen at 90 or 270, means the natural orientation is landscape; any other
     * combination is treated as portrait.
     */
    private int getDeviceDefaultOrientation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Configuration config = getResources().getConfiguration();
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * With the orientation preference locked, the rotation comes from the camera mounting angle,
     * turned a quarter when the lock disagrees with the natural orientation; e.g. a back camera at
     * 90 degrees on a portrait-natural device locked to landscape gives (90 + 270) % 360 = 0.
     * Without a lock it returns outputRotation.
     */
    private int getImageVideoRotation() {
        String lock_orientation = this.appInterface.getLockOrientationPref();
        if (lock_orientation.equals("landscape")) {
            int camera_orientation = this.cameraController.getCameraOrientation();
            if (getDeviceDefaultOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                // Front and back cameras are turned in opposite directions here and in the
                // portrait branch below.
                if (this.cameraController.isFrontFacing()) {
                    camera_orientation = (camera_orientation + 90) % 360;
                } else {
                    camera_orientation = (camera_orientation + 270) % 360;
                }
            }
            return camera_orientation;
        } else if (lock_orientation.equals("portrait")) {
            int camera_orientation = this.cameraController.getCameraOrientation();
            if (getDeviceDefaultOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                if (this.cameraController.isFrontFacing()) {
                    camera_orientation = (camera_orientation + 270) % 360;
                } else {
                    camera_orientation = (camera_orientation + 90) % 360;
                }
            }
            return camera_orientation;
        }
        return this.outputRotation;
    }

    @Override
    public void onThumbnailClicked() {
		// Returns the current selection to the caller as RESULT_OK and closes the screen, without
		// the length check that onNextClicked applies.
		Intent intent = new Intent();
		intent.setAction("cc.zenrirex.action.IMAGE_GALLERY");
		intent.putParcelableArrayListExtra("EXTRA_RESULT_SELECTION", new ArrayList<Uri>(selectedUris));
		appInterface.getContext().setResult(Activity.RESULT_OK, intent);
		appInterface.getContext().finish();
    }

    @Override
    public void onFlashModeSelected(String flashMode) {
        // Flash changes are ignored while recordingState is 2.
        if (this.recordingState != 2) {
            this.setFlashMode(flashMode, true);
        }

    }

    public final void updateSelectionCount() {
        // Passing null clears the count badge when nothing is selected.
        videoUi.setPoint(selectedUris.size() > 0 ? selectedUris.size() + "" : null);

        maybeStartupFocus();
    }

    public final void maybeStartupFocus() {
        // The startup action fires once, and only in module index 0 while the UI rotation is 0 or
        // 180.
        if (videoUi.getmCurrentModuleIndex() == 0 && getUIRotation() % 180 == 0 && !startupFocusDone) {
            startupFocusDone = true;
            appInterface.onStartup();
        }
    }

    @Override
    public void setDefaultSelection(List<Uri> defaultSelected) {
        // Adds the caller's preselected Uris and records their lengths: a Uri whose text contains
        // "video" takes its length from the media metadata, one containing "image" counts as 3000
        // ms, and any other or unreadable Uri gets no entry and adds nothing to getTotalDuration.
        if (defaultSelected != null) {
            selectedUris.addAll(defaultSelected);

            // 获取视频时长
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            for (Uri uri : defaultSelected) {

                if (uri != null && uri.toString().contains("video")) {
                    try {
                        // A failure on one Uri is printed and the loop moves to the next, so one
                        // bad entry does not stop the rest.
                        mediaMetadataRetriever.setDataSource(getContext(), uri);
                        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (duration != null && !duration.equals("")) {
                            uriDurations.put(uri, Long.parseLong(duration));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else if (uri != null && uri.toString().contains("image")) {
                    uriDurations.put(uri, 3000L);
                }
            }
            try {
                // One retriever serves the whole loop and is released once after it.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (selectedUris.size() > 0) {
                videoUi.setPoint(selectedUris.size() + "");
            }
        }
    }

    @Override
    public void onShutterClicked() {
        onRecordButtonClicked();
    }

    @Override
    public void onNextClicked() {
        long duration = getTotalDuration();
        // Needs at least one item and 5000 ms in total; e.g. two pictures count 6000 ms and pass,
        // while one picture counts 3000 ms and shows the tips dialog. The current module index is
        // returned as sizeType.
        if (selectedUris.size() >= 1 && duration >= 5000) {
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("EXTRA_RESULT_SELECTION", new ArrayList<Uri>(selectedUris));
			intent.putExtra("sizeType", videoUi.getmCurrentModuleIndex());
			appInterface.getContext().setResult(Activity.RESULT_OK, intent);
			appInterface.getContext().finish();
        } else {
            TipsDialog tipsDialog = new TipsDialog.Builder(appInterface.getContext(), appInterface.getContext().getString(R.string.c_video_tips))
                    .create();
            tipsDialog.show();
        }
    }

    /**
     * Looks up search_value in the values array and returns the entry at the same index from the
     * parallel entries array, or null when no value matches; entries must be at least as long as
     * values.
     */
    public final String findLocalizedValue(String search_value, int entries_id, int values_id) {
        String localized_value = null;
        String[] entries = getResources().getStringArray(entries_id);
        String[] values = getResources().getStringArray(values_id);

        for(int i = 0; i < values.length; ++i) {
            if (search_value.equals(values[i])) {
                localized_value = entries[i];
                break;
            }
        }

        return localized_value;
    }

    private  Resources getResources() {
        // Resources come from the preview surface's view, so cameraSurface must exist before this
        // is called.
        return getView().getResources();
    }

    public String getFocusModeLabel(String focus_mode) {
        return this.findLocalizedValue(focus_mode, R.array.focus_mode_entries, R.array.focus_mode_values);
    }

    @Override
    public void onSwitchClicked() {
        if (isCameraSwitchable()) {
            // Steps to the next camera id and wraps; e.g. with two cameras, id 1 becomes 0.
            int new_cameraId = (getCameraId() + 1) % getCameraControllerManager().getNumberOfCameras();

            getCameraControllerManager().isFrontFacing(new_cameraId);

            // The switch button stays disabled while setCamera releases and reopens the camera.
            this.videoUi.setCameraButtonEnable(false);
            this.setCamera(new_cameraId);

            this.videoUi.setCameraButtonEnable(true);

        }
    }

    @Override
    public void onStartRecording() {
        // Posts the recorder's start notice to the handler as code 3.
        this.handler.sendEmptyMessage(3);
    }

    @Override
    public void onStopRecording() {
        // Posts the recorder's stop notice to the handler as code 2.
        this.handler.sendEmptyMessage(2);
    }

    @Override
    public void onRecordComplete() {
        // The recorder's completion is what saves the clip, so saving follows stopRecording rather
        // than running inside it.
        saveVideoFile();
    }

    /**
     * Returns the size whose width/height is nearest the target ratio, keeping the first on ties;
     * an empty list gives null.
     */
    public CameraController.Size findClosestAspectSize(List<CameraController.Size> sizes, double targetRatio) {
        double closestDifference = Double.MAX_VALUE;
        CameraController.Size optimalSize = null;
        for (CameraController.Size size : sizes) {
            double currentDifference = Math.abs(size.width / (double)size.height - targetRatio);
            if (currentDifference < closestDifference) {
                closestDifference = Math.abs(size.width / (double)size.height - targetRatio);
                optimalSize = size;
            }
        }
        return optimalSize;
    }

    /**
     * Sorts the list in place by area, smallest first, then returns the smallest size within 0.05
     * of the target ratio; e.g. for a target of 1.78, 1280x720 (1.778) wins over a larger
     * 1920x1080. If none is close enough, the nearest ratio is used instead.
     */
    public CameraController.Size getOptimalSize(List<CameraController.Size> sizes, double targetRatio) {
        final double ASPECT_TOLERANCE = 0.05D;
        Collections.sort(sizes, new Comparator<CameraController.Size>() {
            @Override
            public int compare(CameraController.Size lhs, CameraController.Size rhs) {
                return lhs.width * lhs.height - rhs.width * rhs.height;
            }
        });

        for(int i = 0; i < sizes.size(); ++i) {
            // The negated greater-than test lets a difference of exactly 0.05 count as a match.
            if (!(Math.abs(sizes.get(i).width / (double)sizes.get(i).height - targetRatio) > ASPECT_TOLERANCE)) {
                return sizes.get(i);
            }
        }

        return this.findClosestAspectSize(sizes, targetRatio);
    }

    /**
     * The target ratio comes from the screen size; e.g. a 1080x1920 portrait screen gives
     * 1920/1080, about 1.78, which matches landscape camera sizes such as 1280x720.
     */
    public CameraController.Size chooseOptimalPreviewSize(List<CameraController.Size> sizes) {
        if (sizes == null) {
            return null;
        } else {
            Point screen_resolution = new Point();
            ((Activity)getContext()).getWindowManager().getDefaultDisplay().getSize(screen_resolution);
            double targetRatio = this.getPreviewAspectRatio(screen_resolution);
            Math.min(screen_resolution.y, screen_resolution.x);
            return this.getOptimalSize(sizes, targetRatio);
        }
    }

    /**
     * Picks in order: the default profile on versions before Honeycomb, 720p when the device has
     * it, the selected quality string, then QUALITY_HIGH, falling back to the default profile if
     * that is null.
     */
    public CamcorderProfile getBaseRecordingProfile() {
        CamcorderProfile camcorder_profile;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            camcorder_profile = this.getDefaultRecordingProfile();
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
            camcorder_profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
        } else if (this.qualityIndex != -1) {
            camcorder_profile = this.buildCamcorderProfile(this.qualityValues.get(this.qualityIndex));
        } else {
            camcorder_profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            if (camcorder_profile == null) {
                camcorder_profile = this.getDefaultRecordingProfile();
            }
        }
        return camcorder_profile;
    }

    /**
     * Without a camera controller it returns QUALITY_HIGH for camera 0.
     */
    public final CamcorderProfile buildCamcorderProfile(String quality) {
        CamcorderProfile camcorder_profile;
        if (this.cameraController == null) {
            camcorder_profile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_HIGH);
        } else {
            int cameraId = this.cameraController.getCameraId();
            camcorder_profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);

            try {
                // A quality string is either "<profile>" or "<profile>_r<width>x<height>".
                // "5_r1280x720" gives profile 5 with a 1280x720 frame; "1" gives profile 1 unchanged.
                int profile_dot = quality.indexOf('_');
                String quality_profile_string = quality;
                if (profile_dot != -1) {
                    quality_profile_string = quality.substring(0, profile_dot);
                }

                // If the profile number fails to parse, the QUALITY_HIGH profile for this camera
                // is kept. If the size part fails, the parsed profile is kept without the
                // override.
                int quality_profile = Integer.parseInt(quality_profile_string);
                camcorder_profile = CamcorderProfile.get(cameraId, quality_profile);

                String quality_override_string;
                if (profile_dot != -1 && profile_dot + 1 < quality.length()) {
                    quality_override_string = quality.substring(profile_dot + 1);
                    // The size part must start with 'r' and be at least four characters long, such
                    // as "r1280x720".
                    if (quality_override_string.charAt(0) == 'r' && quality_override_string.length() >= 4) {
                        profile_dot = quality_override_string.indexOf('x');
                        if (profile_dot != -1) {
                            String width_string = quality_override_string.substring(1, profile_dot);
                            quality_override_string = quality_override_string.substring(profile_dot + 1);
                            int override_width = Integer.parseInt(width_string);
                            int override_height = Integer.parseInt(quality_override_string);

                            camcorder_profile.videoFrameWidth = override_width;
                            camcorder_profile.videoFrameHeight = override_height;
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return camcorder_profile;
    }

    /**
     * Tries QUALITY_HIGH, then QUALITY_LOW, and throws when the device offers neither.
     */
    private CamcorderProfile getDefaultRecordingProfile() {
        CamcorderProfile camcorder_profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        if (camcorder_profile != null) {
            return camcorder_profile;
        } else {
            camcorder_profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            if (camcorder_profile != null) {
                return camcorder_profile;
            } else {
                throw new RuntimeException("No quality level found");
            }
        }
    }

    public CamcorderProfile getCamcorderProfile() {
        return this.getBaseRecordingProfile();
    }

    public CameraControllerManager getCameraControllerManager() {
        return this.cameraControllerManager;
    }

    public View getView() {
        return this.cameraSurface.getView();
    }

    public Matrix getCameraToPreviewMatrix() {
        // The matrix is rebuilt on each call so it follows the current camera and view size.
        this.updateCameraMatrix();
        return this.cameraToPreviewMatrix;
    }

    @Override
    public int getUIRotation() {
        return this.uiRotation;
    }

    public int getCameraId() {
        return this.cameraController == null ? 0 : this.cameraController.getCameraId();
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    public boolean isFocusing() {
        return this.focusing;
    }

    public String getCurrentFlashValue() {
        // Null when no flash mode is chosen, which also covers cameras whose flash list was
        // cleared.
        return this.flashIndex == -1 ? null : this.flashModes.get(this.flashIndex);
    }

    @Override
    public void attachMediaListener(MediaSaveService mediaSaveService) {
        mediaSaveService.setListener(this);
    }

    public int getDisplayRotation() {
        Activity activity = (Activity)this.appInterface.getContext();
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        String option = this.appInterface.getPreviewRotationPref();
        // The "180" preference turns the reported rotation by a half turn; e.g. ROTATION_90
        // becomes ROTATION_270.
        if (option.equals("180")) {
            switch(rotation) {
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
            }
        }

        return rotation;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The size is stored before onSurfaceReady opens the camera, and updateTransform then uses
        // it to fit the preview.
        this.surfaceAvailable = true;
        surfaceWidth = width;
        surfaceHeight = height;
        onSurfaceReady();
        updateTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true tells the TextureView to release the SurfaceTexture once this callback
        // returns.
        this.surfaceAvailable = false;
        surfaceWidth = 0;
        surfaceHeight = 0;
        onSurfaceReleased();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        // A size change only updates the stored size and the transform; the camera stays open.
        this.surfaceAvailable = true;
        surfaceWidth = width;
        surfaceHeight = height;
        refreshPreviewLayout();
        updateTransform();
    }

    public int getFocus() {
        return this.focusState;
    }

    /**
     * Adds up the recorded lengths in milliseconds; selected Uris without a known length count as
     * zero.
     */
    public long getTotalDuration() {
        long duration = 0;
        for (Uri uri : selectedUris) {
            if (uriDurations.containsKey(uri)) {
                duration += uriDurations.get(uri);
            }
        }

        return duration;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Flings are handled by the gesture detector first and end touch handling; everything else
        // also feeds the scale detector for pinch zoom.
        if (this.gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            this.scaleGestureDetector.onTouchEvent(event);

            // A touch with no open camera is taken as a request to try opening it again.
            if (this.cameraController == null) {
                this.openCamera();
                return true;
            } else {
                this.appInterface.onPreviewTouch(event);
                // Once a second finger appears, multiTouch stays set until the next single-finger
                // down, so the lift after a pinch is not taken as a focus tap.
                if(event.getPointerCount()!= 1) {           //多指触屏
                    this.multiTouch = true;     //多指触屏标志为true
                    return true;
                } else if (event.getAction() != MotionEvent.ACTION_UP) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1) {
                        this.multiTouch = false;
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            this.touchDownX = event.getX();
                            this.touchDownY = event.getY();
                        }

                    }
                } else {
                    if (!this.multiTouch) {
                        float x = event.getX();
                        float y = event.getY();
                        float diff_x = x - this.touchDownX;
                        float diff_y = y - this.touchDownY;
                        // A lift only counts as a tap within 31 dp of the down point; e.g. at
                        // density 3 the radius is 93.5 px, and a finger that moved 100 px is
                        // ignored.
                        float length = this.getResources().getDisplayMetrics().density * 31.0F + 0.5F;
                        if (diff_x * diff_x + diff_y * diff_y > length * length) {
                            return true;
                        }

                        // Any running focus is cancelled before new areas are set, and focus taps
                        // only count inside the picture rectangle from the UI.
                        this.cancelFocus();
                        if (this.cameraController != null && this.videoUi.getPictureRecF().contains((int)event.getX(), (int)event.getY())) {
                            this.focusing = false;
                            ArrayList<CameraController.Area> areas = this.buildFocusAreas(event.getX(), event.getY());
                            this.focusTouchX = (int)event.getX();
                            this.focusTouchY = (int)event.getY();
                            if (this.cameraController.setFocusAndMeteringArea(areas)) {
                                this.focusing = true;
                            }
                        }

                        // If the camera accepted the focus area, autofocus runs; otherwise the
                        // indicator is only drawn at the tap when the camera can focus.
                        if (this.videoUi.getPictureRecF().contains((int)event.getX(), (int)event.getY())) {
                            if (this.isFocusing()) {
                                this.triggerAutoFocus(false, true);
                            } else {
                                boolean can_focus = this.cameraController.canFocus();
                                if (can_focus) {
                                    this.focusIndicator.focusAt(this.focusTouchX, this.focusTouchY);
                                }
                            }
                        }

                    }
                }
            }
            return true;
        }
    }

    public void showToast(ToastBoxer clear_toast, String message) {
        // Uses a vertical offset of 32 for the toast text.
        this.showToastBox(clear_toast, message, 32);
    }

    public void showToastBox(final ToastBoxer clear_toast, final String message, final int offset_y) {
        // Does nothing when the toast preference is off; otherwise the toast is built on the UI
        // thread, so this may be called from any thread.
        if (this.appInterface.getShowToastsPref()) {
            final Activity activity = (Activity)this.getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast visible_toast = null;
                    // The toast is reused only if the boxer holds the one this module last showed.
                    // Otherwise the boxer's old toast is cancelled and replaced.
                    if (clear_toast != null && clear_toast.toast != null && clear_toast.toast == toast) {
                        visible_toast = clear_toast.toast;
                    } else {
                        if (clear_toast != null && clear_toast.toast != null) {
                            clear_toast.toast.cancel();
                        }

                        visible_toast = new Toast(activity);
                        if (clear_toast != null) {
                            clear_toast.toast = visible_toast;
                        }
                    }

                    View text = new RotatedTextView(message, activity, offset_y);
                    visible_toast.setView(text);
                    visible_toast.setDuration(Toast.LENGTH_SHORT);
                    visible_toast.show();
                    toast = visible_toast;
                }
            });
        }

    }

    public void startPreviewIfNeeded() {
        // Starts only when a camera is open, no clip is being started or recorded, and the preview
        // is not already running. On a start failure it reports through onCameraReady and returns
        // before marking the preview started.
        if (this.cameraController != null && !this.isRecordingNow() && !this.previewStarted) {
            try {
                this.cameraController.startPreview();
                cameraSurface.startPreview();
                ++this.previewStartCount;
            } catch (CameraControllerException e) {
                e.printStackTrace();
                this.appInterface.onCameraReady();
                return;
            }

            this.previewStarted = true;
        }
        setPreviewPaused(false);
    }

    public void stopRecording(boolean sendChanel) {
        if(videoRecorder != null) {
            // clipDuration is measured here, before the recorder stops; recording stays true until
            // the saved-media callback clears it.
            this.clipDuration = (SystemClock.uptimeMillis() - recordStartTime);
            videoRecorder.stopRecording(discardRecording);
            videoUi.onRecordingStopped();
            videoUi.setRecordingMode(false);
        }
    }

    public void stopRecordingSafely(boolean video_recording_restart_capture, boolean want_photo) {
        // Stops the clip only while a camera controller exists.
        if (this.cameraController == null) {
        } else {
            this.stopRecording(false);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // A holder without a surface is ignored.
        if (holder.getSurface() == null) {
        } else {
            this.refreshPreviewLayout();
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public final boolean isAspectRatioLocked() {
        return this.aspectRatioLocked;
    }

    private double getAspectRatio() {
        return this.aspectRatio;
    }

    public final double getPreviewAspectRatio(Point point) {
        double size_ratio;
        // The "wysiwyg" preview preference uses the picture size's ratio; otherwise the screen
        // height over width is used.
        if (this.appInterface.getPreviewSizePref().equals("preference_preview_size_wysiwyg")) {
            CameraController.Size pictureSize = this.cameraController.getPictureSize();
            size_ratio = (double)pictureSize.width / (double)pictureSize.height;
        } else {
            size_ratio = (double)point.y / (double)point.x;
        }
        return size_ratio;
    }

    private void setAspectRatio(double ratio) {
        // Rejects zero or negative ratios. Setting one locks measuring to it, and layout is
        // requested only when the value actually changes.
        if (ratio <= 0.0D) {
            throw new IllegalArgumentException();
        } else {
            this.aspectRatioLocked = true;
            if (this.aspectRatio != ratio) {
                this.aspectRatio = ratio;
                this.cameraSurface.getView().requestLayout();
                if (this.canvasView != null) {
                    this.canvasView.requestLayout();
                }
            }
        }
    }

    @Override
    public void onMeasure(int[] measureSpec, int widthSpec, int heightSpec) {
        // Fits the largest rectangle of the locked ratio inside the space minus padding, treating
        // the longer side as the width. E.g. 1080x1920 with ratio 4/3: 1920 exceeds 1080 x 1.333 =
        // 1440, so the long side becomes 1440 and the result is 1080 wide by 1440 high, plus
        // padding.
        if (!this.isAspectRatioLocked()) {
            measureSpec[0] = widthSpec;
            measureSpec[1] = heightSpec;
        } else {
            boolean has_width;
            double aspect_ratio = this.getAspectRatio();
            int width = View.MeasureSpec.getSize(widthSpec);
            int height = View.MeasureSpec.getSize(heightSpec);
            int padding_w = this.cameraSurface.getView().getPaddingLeft() + this.cameraSurface.getView().getPaddingRight();
            int padding_h = this.cameraSurface.getView().getPaddingTop() + this.cameraSurface.getView().getPaddingBottom();
            width -= padding_w;
            height -= padding_h;
            has_width = width > height;
            int test_width = has_width ? width : height;
            int test_height = has_width ? height : width;
            boolean has_aspect_ratio = (double)test_width > (double)test_height * aspect_ratio;
            if (has_aspect_ratio) {
                test_width = (int)((double)test_height * aspect_ratio);
            } else {
                test_height = (int)((double)test_width / aspect_ratio);
            }

            if (has_width) {
                width = test_width;
                height = test_height;
            } else {
                width = test_height;
                height = test_width;
            }
            width += padding_w;
            height += padding_h;
            measureSpec[0] = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            measureSpec[1] = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
    }

    @Override
    public void onSettingsChanged(boolean disable_continuous_focus) {
    }

    private void setFlash(String flash_value) {
        // Any flash value waiting to be restored is dropped, since an explicit choice replaces it.
        this.savedFlashValue = "";
        if (this.cameraController == null) {
        } else {
            this.cancelFocus();
            this.cameraController.setFlashValue(flash_value);
        }
    }

    private void setFocusPref(boolean auto_focus) {
        // Uses the saved focus mode if the camera supports it, otherwise the camera's first focus
        // mode, and the auto mode when no preference is stored.
        String focus_value = this.appInterface.getFocusMode(true);
        if (focus_value.length() > 0) {
            if (!this.setFocusMode(focus_value, true, false, auto_focus)) {
                this.setFocusIndex(0, true, true, auto_focus);
            }
        } else {
            this.setFocusMode("focus_mode_auto", true, true, auto_focus);
        }

    }

    public void restartPreview() {
        // Clears focus and metering areas and resets focus state to 3; the preview itself keeps
        // running.
        if (this.cameraController == null) {
        } else {
            this.cancelFocus();
            this.cameraController.clearFocusAndMetering();
            this.focusing = false;
            this.focusState = 3;
        }
    }

    private void startRecordingDelayed() {
        this.startRecording2();
    }

    public final void initZoomRenderer() {
        // renderOverlay must already be found in the layout, as initModule does before calling
        // this.
        zoomRenderer = new ZoomRenderer(appInterface.getContext());
        renderOverlay.addRenderer(zoomRenderer);
    }

    @Override
    public void onActivityPause() {
        // The discard flag is raised before stopping so the recorder drops the partial clip, and
        // the file already written is deleted.
        this.discardRecording = true;
        if (this.recording) {
            if (this.videoRecorder != null && videoRecorder.isActive()) {
                this.stopRecording(false);
                if (this.outputFilePath != null) {
                    File file = new File(this.outputFilePath);
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                }

                this.outputFilePath = null;
                this.recording = false;
            }
        }
        // Pausing always releases the camera, whether or not a clip was running.
        this.paused = true;
        this.releaseCamera();

    }

    @Override
    public void onActivityResume() {
        this.paused = false;
        this.discardRecording = false;
        // The camera reopens here only if the surface survived the pause; otherwise the next
        // surface callback opens it.
        if (this.surfaceReady) {
            this.openCamera();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        onSurfaceReady();
        cameraSurface.getView().setWillNotDraw(false);
    }

    public final void onSurfaceReady() {
        // surfaceReady must be set before openCamera, which returns early without it.
        this.surfaceReady = true;
        this.openCamera();
        this.hasSurface = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        onSurfaceReleased();
    }

    public final void onSurfaceReleased() {
        // The camera is released as soon as its surface goes away.
        this.surfaceReady = false;
        this.releaseCamera();
        this.hasSurface = false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            int preview_rotation_lock_orientation_freeze_ui = Util.roundOrientation(orientation, this.previewRotation);
            preview_rotation_lock_orientation_freeze_ui = Util.roundOrientation(orientation, preview_rotation_lock_orientation_freeze_ui);
            if (this.previewRotation != preview_rotation_lock_orientation_freeze_ui) {
                this.previewRotation = preview_rotation_lock_orientation_freeze_ui;
            }

            this.videoUi.setOrientation(this.previewRotation);
            if (this.cameraController != null) {
                // Rounds to the nearest quarter turn; e.g. 130 becomes (175 / 90) * 90 = 90, and
                // 350 becomes 360, which the modulo turns into 0.
                orientation = (orientation + 45) / 90 * 90;
                this.deviceOrientation = orientation % 360;

                int camera_orientation = this.cameraController.getCameraOrientation();
                int new_rotation;
                // Front cameras subtract the device angle because their image is mirrored. E.g. a
                // front sensor at 270 with the device at 90 gives 180, and a back sensor at 90
                // with the device at 90 also gives 180.
                if (this.cameraController.isFrontFacing()) {
                    new_rotation = (camera_orientation - orientation + 360) % 360;
                } else {
                    new_rotation = (camera_orientation + orientation) % 360;
                }

                if (new_rotation != this.outputRotation) {
                    this.outputRotation = new_rotation;
                }
            }

        }
    }

    @Override
    public void onPause() {
        if (this.videoRecorder != null) {
            // Passes the pause on to the recorder, if one exists.
            this.videoRecorder.onPause();
        }
    }

    public final void openCamera() {
        // Per-camera state is reset first so feature lists and indexes from a previous camera are
        // never used with the new controller.
        this.previewStarted = false;
        this.previewSizeSet = false;
        this.previewWidth = 0;
        this.previewHeight = 0;
        this.focusing = false;
        this.focusState = 3;
        this.savedFlashValue = "";
        this.zoomSupported = false;
        this.maxZoom = 0;
        this.maxFocusDistance = 0.0F;
        this.zoomRatios = null;
        this.videoSizes = null;
        this.videoSizeIndex = -1;
        this.flashIndex = -1;
        this.flashModes = null;
        this.focusIndex = -1;
        this.focusModes = null;
        this.qualityIndex = -1;

        this.appInterface.setPreviewPaused(false);
        this.focusIndicator.clearFocus();
        if (this.surfaceReady) {
            if (!this.paused) {
                try {
                    int cameraId = this.appInterface.getCameraIdPref();
                    // A stored camera id outside the available range is replaced by 0 and saved.
                    if (cameraId < 0 || cameraId >= this.cameraControllerManager.getNumberOfCameras()) {
                        this.appInterface.setCameraIdPref(0);
                        cameraId = 0;
                    }

                    if (this.useCamera2) {
                        CameraController.ErrorCallback cameraErrorListener = new CameraController.ErrorCallback() {
                            @Override
                            public void onError() {
                                appInterface.onCameraReady();
                            }
                        };
                        this.cameraController = new CameraController2(getContext(), cameraId,cameraErrorListener);
                    } else {
                        this.cameraController = new CameraController1(cameraId);
                    }
                } catch (CameraControllerException e) {
                    // On failure the controller stays null, which makes drawOpenFailure show the
                    // failure text and makes the next touch try again.
                    e.printStackTrace();
                    this.cameraController = null;
                }

                if (this.cameraController != null) {
                    Activity activity = (Activity)this.getContext();
                    // The display orientation and preview surface are set before setupCamera
                    // starts the preview.
                    this.updateDisplayOrientation();

                    this.cameraSurface.setPreviewDisplay(this.cameraController);
                    this.setupCamera(false);
                }

            }
        }
    }

    /**
     * Order matters: features are read first, sizes are chosen before the preview starts, since
     * configurePreviewSize throws once it is running, and zoom is applied after. The frame
     * callback is registered last.
     */
    public void setupCamera(boolean start_preview) {
        if (this.cameraController == null) {
            return;
        }

        this.readCameraFeatures();
        if (!start_preview) {
            // With Camera2 at first setup, any flash mode other than off or torch is switched off
            // and kept in savedFlashValue for applyPendingFlash.
            if (this.useCamera2) {
                this.savedFlashValue = "";
                String flash_value = this.cameraController.getFlashValue();
                if (flash_value.length() > 0) {
                    if (!flash_value.equals("flash_off")) {
                        if (!flash_value.equals("flash_torch")) {
                            this.savedFlashValue = flash_value;
                            this.cameraController.setFlashValue("flash_off");
                        }
                    }
                }
            }
        }

        this.configurePreviewSize();
        this.startPreviewIfNeeded();
        if (this.zoomSupported) {
            int current_zoom = this.appInterface.getZoomPref();
            if (current_zoom != 0) {
                this.applyZoomIndex(current_zoom);
            }
        }

        if (start_preview) {
            // A restart request stops the current clip and starts a new one half a second later.
            this.stopRecordingSafely(true, true);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRecordingDelayed();
                }
            }, 500L);
        }

        this.appInterface.onStop();
        // One NV21 frame takes 1.5 bytes per pixel; e.g. 1280x720 needs 1382400 bytes. A single
        // buffer is queued and handed back in onPreviewFrame.
        int buffer_size = previewWidth * previewHeight * 3 / 2;
        byte[] bytes = new byte[buffer_size];
        cameraController.addCallbackBuffer(bytes);
        cameraController.setPreviewCallbackWithBuffer(this);
    }

    public void stopPreview() {
        if (this.cameraController == null) {
        } else {
            // The frame callback is detached before the camera stops, and recordingState and
            // previewStarted are reset so startPreviewIfNeeded will run again.
            this.onPreviewStateChanged(false);
            this.setPreviewPaused(false);
            this.cameraController.addCallbackBuffer(null);
            cameraController.setPreviewCallbackWithBuffer(null);
            this.cameraController.stopPreview();
            this.cameraSurface.stopPreview();
            this.recordingState = 0;
            this.previewStarted = false;
            this.appInterface.setPreviewPaused(false);
        }
    }

    private void setPreviewPaused(boolean paused) {
        // Pausing puts recordingState at 3; resuming returns it to idle and tells appInterface the
        // preview runs.
        this.appInterface.onAutoFocusDone(paused);
        if (paused) {
            this.recordingState = 3;
        } else {
            this.recordingState = 0;
            this.appInterface.setPreviewPaused(false);
        }

    }

    public final void applyPendingFlash() {
        // Restores a flash mode saved while focusing or during setup, then clears it so it applies
        // once.
        if (this.savedFlashValue.length() > 0) {
            CameraController camera_controller = this.cameraController;
            if (camera_controller != null) {
                camera_controller.setFlashValue(this.savedFlashValue);
                this.savedFlashValue = "";
            }
        }

    }

    public void setFilterType(RSFilterAPI.RSFilterType rsFilterType) {
        cameraSurface.setFilterType(rsFilterType);
    }

    public final void resetState() {
        this.recordingState = 0;
        this.appInterface.setPreviewPaused(false);
    }

    public boolean isCameraSwitchable() {
        // Switching is refused while recording and needs at least one camera.
        return this.recording ? false : this.cameraControllerManager.getNumberOfCameras() != 0;
    }

    public final void setFocusIndex(int new_index, boolean set_save, boolean auto_focus, boolean is_recording) {
        // Does nothing without focus modes or when the index is unchanged. The fourth argument
        // reaches applyFocusMode as its auto_focus flag, while the third decides whether
        // appInterface.onSettingChanged is told.
        if (this.focusModes != null && new_index != this.focusIndex) {
            this.focusIndex = new_index;
            String focus_mode = this.focusModes.get(this.focusIndex);
            // The mode's label is shown as a toast only when set_save is false.
            if (!set_save) {
                String toast_message = this.getFocusModeLabel(focus_mode);
                if (toast_message != null) {
                    this.showToast(this.toastBoxer, toast_message);
                }
            }

            this.applyFocusMode(focus_mode, is_recording);
            if (auto_focus) {
                this.appInterface.onSettingChanged(focus_mode, false);
            }
        }

    }

    public final boolean setFocusMode(String focus_value, boolean set_save, boolean auto_focus, boolean is_recording) {
        boolean value_found = false;

        // Returns false when the camera does not offer the requested mode, letting setFocusPref
        // fall back to the first mode.
        if (this.focusModes != null) {
            int old_id = this.focusModes.indexOf(focus_value);
            if (old_id != -1) {
                value_found = true;
                this.setFocusIndex(old_id, set_save, auto_focus, is_recording);
            }
        }

        return value_found;
    }

    public final void updateTransform() {
        if (this.cameraController == null) {
            return;
        }

        // Needs both a chosen preview size and a live surface; otherwise the stored transform is
        // left alone.
        if (!this.previewSizeSet || !this.surfaceAvailable) {
            return;
        }
        int rotation = getDisplayRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, surfaceWidth, surfaceHeight);
        // The buffer rectangle swaps width and height because preview sizes are in the sensor's
        // landscape orientation.
        RectF bufferRect = new RectF(0, 0, previewHeight,  previewWidth);

        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // Only landscape display rotations get a transform, and the preview is scaled to cover the
        // view. The rotation is 90 x (rotation - 2): ROTATION_90 gives -90 degrees and
        // ROTATION_270 gives 90; portrait rotations get the identity matrix.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) surfaceHeight / previewHeight, (float) surfaceWidth / previewWidth);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }

        cameraSurface.setTransform(matrix);
    }

    public final void triggerAutoFocus(boolean immediate, final boolean is_recording) {
        // Needs an open camera, a ready surface and a started preview; otherwise the call is
        // ignored.
        if (this.cameraController != null && this.surfaceReady && this.previewStarted) {
            if (this.cameraController.supportsAutoFocus()) {
                if (!this.useCamera2) {
                    this.savedFlashValue = "";
                    String flash_value = this.cameraController.getFlashValue();
                    // On the older camera API an immediate focus switches off any flash mode other
                    // than off or torch, and updateFocusState restores it once focus ends.
                    if (immediate && flash_value.length() > 0 && !flash_value.equals("flash_off") && !flash_value.equals("flash_torch")) {
                        this.savedFlashValue = flash_value;
                        this.cameraController.setFlashValue("flash_off");
                    }
                }

                CameraController.AutoFocusCallback autofocusCallback = new CameraController.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean focus_success) {
                        VideoModule.this.updateFocusState(is_recording, focus_success, false);
                    }
                };
                this.focusState = 0;
                if (this.isFocusing()) {
                    this.focusIndicator.setFocusPosition(this.focusTouchX, this.focusTouchY, true);
                    this.focusIndicator.startFocus();
                }

                this.focusStartTime = -1L;
                this.cameraController.autoFocus(autofocusCallback);
                ++this.autoFocusCount;
            } else if (this.focusing) {
                this.focusState = 1;
                if (this.isFocusing()) {
                    this.focusIndicator.finishFocus();
                }

                this.focusStartTime = System.currentTimeMillis();
            }

        }
    }

    public final void updateFocusState(boolean is_recording, boolean is_focus_success, boolean auto_cancel) {
        // A cancel clears the indicator and resets to idle. A real result records success or
        // failure with a timestamp, so drawOpenFailure can clear it one second later.
        if (auto_cancel) {
            this.focusState = 3;
            this.focusIndicator.clearFocus();
        } else {
            this.focusState = is_focus_success ? 1 : 2;
            this.focusStartTime = System.currentTimeMillis();
            if (this.focusState == 1) {
                this.focusIndicator.finishFocus();
            } else {
                this.focusIndicator.cancelFocus();
            }
        }

        // Restores any flash mode held back for focusing, then stops the camera's autofocus after
        // a real result.
        this.applyPendingFlash();
        if (!auto_cancel && this.cameraController != null) {
            this.cameraController.cancelAutoFocus();
        }
    }

    public final void applyFocusMode(String focus_value, boolean auto_focus) {
        if (this.cameraController == null) {
        } else {
            this.cancelFocus();
            this.cameraController.setFocusValue(focus_value);
            this.restartPreview();
            // The locked mode never triggers autofocus.
            if (auto_focus && !focus_value.equals("focus_mode_locked")) {
                this.triggerAutoFocus(false, false);
            }
        }
    }

    public final void cancelFocus() {
        // Clears the indicator through updateFocusState with auto_cancel, which skips a second
        // cancelAutoFocus call.
        if (this.cameraController != null) {
            this.cameraController.cancelAutoFocus();
            this.updateFocusState(false, false, true);
        }
    }

    public void applyZoomIndex(int new_zoom_value) {
        // Clamps to the range 0 to maxZoom; e.g. with maxZoom 30 a request for 35 becomes 30. The
        // new step is saved as the zoom preference.
        if (new_zoom_value < 0) {
            new_zoom_value = 0;
        } else if (new_zoom_value > maxZoom) {
            new_zoom_value = maxZoom;
        }

        zoomRenderer.setZoomValue(zoomRatios.get(new_zoom_value));
        zoomRenderer.setZoom(new_zoom_value, true);

        if (this.cameraController != null && this.zoomSupported) {
            this.cameraController.setZoom(new_zoom_value);
            this.appInterface.setZoomPref(new_zoom_value);
            this.restartPreview();
        }
    }

    public void updateDisplayOrientation() {
        if (this.cameraController == null) {
            return;
        }

        // Camera2 previews are rotated through the TextureView transform, while the older API
        // takes the display rotation in degrees directly.
        if (this.useCamera2) {
            updateTransform();
        } else {
            int rotation = this.getDisplayRotation();
            int degrees = 0;

            switch(rotation) {
                case Surface.ROTATION_0:
                default:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
            }

            this.cameraController.setDisplayOrientation(degrees);
        }

    }

    public final void refreshPreviewLayout() {
        if (this.cameraController == null) {
            return;
        }

        // Only forwards to appInterface.onShutterPressed while a camera is open.
        this.appInterface.onShutterPressed();
    }

    public final void configurePreviewSize() {
        if (this.cameraController == null) {
            return;
        }
        // Sizes can only change while the preview is stopped, so a running preview makes this
        // throw.
        if (previewStarted) {
            throw new RuntimeException();
        } else {
            if (!this.useCamera2) {
                this.cancelFocus();
            }
            // Frames arrive as NV21 at 20 fps, which matches the buffer size that setupCamera
            // allocates.
            cameraController.setPreviewFormat(ImageFormat.NV21);
            cameraController.setPreviewFrameRate(20);

            Size viewSize = appInterface.getRootViewSize();
            // The picture size is chosen from the root view's size. If nothing fits and the
            // current size has fewer pixels than the view, the view size is used with height and
            // width swapped to the sensor's orientation.
            CameraController.Size preferredSize = Util.getOptimalPictureSize(viewSize.getWidth(), viewSize.getHeight(), videoSizes);
            if(preferredSize!=null){
                cameraController.setPictureSize(preferredSize.width, preferredSize.height);
            }else{
                CameraController.Size recordSize = cameraController.getPictureSize();
                if(recordSize.width*recordSize.height < viewSize.getHeight()*viewSize.getWidth()){
                    cameraController.setPictureSize(viewSize.getHeight(), viewSize.getWidth());
                }
            }

            // previewSizeSet is only set when a preferred size was found; the fallback sets the
            // width, height and ratio but leaves updateTransform disabled.
            CameraController.Size optimalSize = chooseOptimalPreviewSize(previewSizes);
            if(optimalSize!=null){
                cameraController.setPreviewSize(optimalSize.width, optimalSize.height);
                previewSizeSet = true;
                previewWidth = optimalSize.width;
                previewHeight = optimalSize.height;
                setAspectRatio((double)previewWidth/(double)previewHeight);
            }else{
                CameraController.Size previewSize = cameraController.getPreviewSize();
                if(previewSize.height*previewSize.width < viewSize.getHeight()*viewSize.getWidth()){
                    cameraController.setPreviewSize(viewSize.getHeight(), viewSize.getWidth());
                    previewWidth = viewSize.getHeight();
                    previewHeight = viewSize.getWidth();
                    setAspectRatio((double)viewSize.getHeight()/(double)viewSize.getWidth());
                }
            }

            // The recorder learns the preview size so it can handle the frames it receives.
            if (videoRecorder != null) {
                videoRecorder.setCameraSize(previewWidth, previewHeight);
            }
        }
    }

    public final void readCameraFeatures(){
        CameraController.CameraFeatures camera_features = this.cameraController.getCameraFeatures();
        this.zoomSupported = camera_features.isZoomSupported;
        if (zoomSupported) {
            this.maxZoom = camera_features.maxZoom;
            this.zoomRatios = camera_features.zoomRatios;
        }

        this.maxFocusDistance = camera_features.maxFocusDistance;
        this.videoSizes = camera_features.pictureSizes;
        this.flashModes = camera_features.supportedFlashValues;
        this.focusModes = camera_features.supportedFocusValues;
        this.supportedFpsRanges = camera_features.videoSizes;
        this.previewSizes = camera_features.previewSizes;
        CameraController.Size current_size = null;
        this.videoSizeIndex = -1;
        // A saved resolution is used if the camera offers that exact size. Otherwise the largest
        // area wins; e.g. between 1920x1080 and 4000x3000 it picks 4000x3000.
        Pair resolution_pref = this.appInterface.getCameraResolutionPref();
        if (resolution_pref != null) {
            int resolution_w = (Integer)resolution_pref.first;
            int resolution_h = (Integer)resolution_pref.second;

            for(int i = 0; i < this.videoSizes.size() && this.videoSizeIndex == -1; ++i) {
                CameraController.Size size = this.videoSizes.get(i);
                if (size.width == resolution_w && size.height == resolution_h) {
                    this.videoSizeIndex = i;
                    current_size = size;
                }
            }
        }

        if (this.videoSizeIndex == -1) {
            current_size = null;

            for(int i = 0; i < this.videoSizes.size(); ++i) {
                CameraController.Size size = this.videoSizes.get(i);
                if (current_size == null || size.width * size.height > current_size.width * current_size.height) {
                    this.videoSizeIndex = i;
                    current_size = size;
                }
            }
        }

        if (this.videoSizeIndex != -1) {
            current_size = this.videoSizes.get(this.videoSizeIndex);
            this.appInterface.onPreviewSizeChanged(current_size.width, current_size.height);
        }

        this.flashIndex = -1;
        // With more than one flash mode, a front camera has its flash preference set to disabled
        // and a back camera starts with flash off; with one mode or none the list is dropped.
        if (this.flashModes != null && this.flashModes.size() > 1) {
            if (this.cameraController.isFrontFacing()) {
                this.appInterface.setFlashPref("flash_disable");
            } else {
                boolean overwrite_current_flash = false;
                this.setFlashMode("flash_off", overwrite_current_flash);
            }
        } else {
            this.flashModes = null;
            this.appInterface.setFlashPref("flash_disable");
        }

        this.focusIndex = -1;
        // Focus modes are only used when there is a choice; with one mode or none the list is
        // dropped and focus changes do nothing.
        if (this.focusModes != null && this.focusModes.size() > 1) {
            boolean can_auto_focus = true;
            this.setFocusPref(can_auto_focus);
        } else {
            this.focusModes = null;
        }

        float focus_distance = this.appInterface.getFocusDistancePref();
        // The stored focus distance is clamped to 0 to maxFocusDistance, then written back to the
        // camera and the preference.
        if (focus_distance < 0.0F) {
            focus_distance = 0.0F;
        } else if (focus_distance > this.maxFocusDistance) {
            focus_distance = this.maxFocusDistance;
        }
        cameraController.setFocusDistance(focus_distance);
        appInterface.setFocusDistancePref(focus_distance);
        CameraController.CameraFeatures cameraFeatures = this.cameraController.getCameraFeatures();
        // The zoom renderer is created here if initModule has not already made one, and then
        // synced to the camera's current zoom step.
        if (cameraFeatures.isZoomSupported) {
            int max_zoom_factor = cameraFeatures.maxZoom;
            List<Integer> zoom_ratios = cameraFeatures.zoomRatios;
            if (zoomRenderer == null) {
                this.zoomRenderer = new ZoomRenderer(appInterface.getContext());
                renderOverlay.addRenderer(zoomRenderer);
            }

            zoomRenderer.setZoomMax(max_zoom_factor);
            zoomRenderer.setZoom(this.cameraController.getZoom(), false);
            zoomRenderer.setZoomValue(zoom_ratios.get(this.cameraController.getZoom()));
        }

    }

    public final void releaseCamera() {
        // Focus and pending flash are reset first. A running clip is stopped before the preview
        // stops and the controller is released.
        this.focusing = false;
        this.focusState = 3;
        this.savedFlashValue = "";
        this.appInterface.onCameraError();
        if (this.videoRecorder != null && videoRecorder.isActive()) {
            stopRecording(false);
        }

        if (this.cameraController != null) {
            if (this.cameraController != null) {
                this.stopPreview();
                cameraController.release();
                this.cameraController = null;
            }
        }
    }

    @Override
    public void initModule(ApplicationInterface appInterface, Bundle savedInstanceState, ViewGroup container, View viewRoot) {
        // The order matters: appInterface and videoUi must exist before surfaces, detectors and
        // the zoom renderer are created.
        this.storageUtils = new StorageUtils(appInterface.getContext());
        this.appInterface = appInterface;
        this.videoUi = new VideoUI(appInterface, this, viewRoot);
        updateSelectionCount();
        this.useCamera2 = appInterface.isVideoMode();
        this.renderOverlay = (RenderOverlay)viewRoot.findViewById(R.id.render_overlay);
        this.focusIndicator = (FocusIndicator)viewRoot.findViewById(R.id.focus_indicator);

        // Video mode selects the Camera2 controller, which always runs on a TextureView with a
        // CanvasView on top.
        if (useCamera2) {
            useTextureView = true;
        }

        if (this.useTextureView) {
            this.cameraSurface = new MyTextureView(this.getContext(), savedInstanceState, this);
            canvasView = new CanvasView(this.getContext(), savedInstanceState, this);
            this.cameraControllerManager = new CameraControllerManager2(this.getContext());
        } else {
            this.cameraSurface = new MySurfaceView(this.getContext(), savedInstanceState, this);
            this.cameraControllerManager = new CameraControllerManager1();
        }

        this.gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {

            private int minDistance = 20;
            private int minVelocity = 10;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 滑动距离大于20且速度大于10时才有效
                if (e1.getX() - e2.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
                    videoUi.setCurrentCover(1);
                    return true;
                } else if (e2.getX() - e1.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
                    videoUi.setCurrentCover(0);
                    return true;
                }
                return false;
            }
        });
        this.gestureDetector.setOnDoubleTapListener(new DoubleTapListener());
        this.scaleGestureDetector = new ScaleGestureDetector(this.getContext(), new ScaleListener());

        container.addView(cameraSurface.getView());
        if (canvasView != null) {
            container.addView(canvasView);
        }

        this.contentResolver = appInterface.getContext().getContentResolver();

        initZoomRenderer();

        this.videoRecorder = new VideoRecorder(appInterface.getContext());
    }

    public void setCamera(int camerId) {
        // An out-of-range id falls back to 0. The switch is refused while recording; otherwise the
        // camera is released, the id saved, and the camera reopened from it.
        if (camerId < 0 || camerId >= this.cameraControllerManager.getNumberOfCameras()) {
            camerId = 0;
        }

        if (this.isCameraSwitchable()) {
            this.releaseCamera();
            this.appInterface.setCameraIdPref(camerId);
            this.openCamera();
        }

    }

    @Override
    public void setUIRotation(int ui_rotation) {
        L.debug("Preview", "setUIRotation" + ui_rotation);
        this.uiRotation = ui_rotation;
    }

    public void onPreviewStateChanged(boolean focus_success) {
        if (this.focusModes != null) {
        }
    }

    public final void updateCameraMatrix() {
        if (this.cameraController == null) {
            return;
        }
        // Camera1 mirrors x for a front camera and then rotates by the display orientation; the
        // Camera2 path mirrors y instead. Both then scale the 2000-unit range to the view and move
        // the origin to its centre; e.g. for a 1080 px wide view, camera x 0 maps to 540 and 1000
        // maps to 1080.
        this.cameraToPreviewMatrix.reset();

        if (!this.useCamera2) {
            boolean mirror = this.cameraController.isFrontFacing();
            this.cameraToPreviewMatrix.setScale(mirror ? -1.0F : 1.0F, 1.0F);
            this.cameraToPreviewMatrix.postRotate(this.cameraController.getDisplayOrientation());
        } else {
            boolean mirror = this.cameraController.isFrontFacing();
            this.cameraToPreviewMatrix.setScale(1.0F, mirror ? -1.0F : 1.0F);
        }

        this.cameraToPreviewMatrix.postScale(this.cameraSurface.getView().getWidth() / 2000.0F, this.cameraSurface.getView().getHeight() / 2000.0F);
        this.cameraToPreviewMatrix.postTranslate(this.cameraSurface.getView().getWidth() / 2.0F, this.cameraSurface.getView().getHeight() / 2.0F);
    }

    @Override
    public void drawOpenFailure(Canvas canvas) {
        if (!this.paused) {
            // Also expires a finished focus result one second after it arrived, returning
            // focusState to idle.
            if (this.focusState != 3 && this.focusStartTime != -1L && System.currentTimeMillis() > this.focusStartTime + 1000L) {
                this.focusState = 3;
            }

            // With no camera open, three failure lines are drawn centred and 20 dp apart.
            if (this.cameraController == null) {
                this.textPaint.setColor(Color.WHITE);
                this.textPaint.setTextSize(LocalDisplay.density * 14.0F + 0.5F);
                this.textPaint.setTextAlign(Paint.Align.CENTER);
                int margin = (int)(LocalDisplay.density * 20.0F + 0.5F);
                canvas.drawText(this.getContext().getResources().getString(R.string.failed_to_open_camera_1), canvas.getWidth() / 2, canvas.getHeight() / 2, this.textPaint);
                canvas.drawText(this.getContext().getResources().getString(R.string.failed_to_open_camera_2), canvas.getWidth() / 2, canvas.getHeight() / 2 + margin, this.textPaint);
                canvas.drawText(this.getContext().getResources().getString(R.string.failed_to_open_camera_3), canvas.getWidth() / 2, canvas.getHeight() / 2 + margin * 2, this.textPaint);
            }

        }
    }

    @Override
    public void setFlashEnabled(boolean enabled) {
        // Enabling uses torch mode for continuous light during video, not a one-shot flash.
        if(enabled) {
            setFlashMode("flash_torch", false);
        } else {
            setFlashMode("flash_off", false);
        }
    }

    public final boolean setFlashMode(String flash_mode, boolean save) {
        // Returns whether the camera supports the mode; unsupported modes change nothing.
        boolean value_changed = false;
        if (this.flashModes != null) {
            int old_id = this.flashModes.indexOf(flash_mode);
            if (old_id != -1) {
                value_changed = true;
                this.setFlashIndex(old_id, save);
            }
        }
        return value_changed;
    }

    public final void setFlashIndex(int new_index, boolean save) {
        // Does nothing when the index is unchanged. Otherwise it applies the flash value and
        // updates the light button.
        if (this.flashModes != null && new_index != this.flashIndex) {
            this.flashIndex = new_index;
            String flash_value = this.flashModes.get(this.flashIndex);
            String[] flash_values = this.getResources().getStringArray(R.array.flash_values);

            int index;
            for(index = 0; index < flash_values.length && !flash_value.equals(flash_values[index]); ++index) {
            }

            setFlash(flash_value);
            videoUi.setlightButton(flash_value);
        }
    }

    /**
     * Pinch zoom only changes the camera when one is open and supports zoom; the renderer still
     * sees the start and end of every pinch.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return zoomRenderer.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            zoomRenderer.onScaleEnd(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            if(cameraController != null && zoomSupported) {
                zoomRenderer.onScale(detector);
                applyZoomScale(detector.getScaleFactor());
            }

            return true;
        }
    }

    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        private DoubleTapListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Reports each double tap as handled, with no further action.
            return true;
        }
    }

    public void applyZoomScale(float scale_factor) {
        // The target ratio is the current ratio times the pinch scale, clamped to the zoom range,
        // and the search runs from the current step toward the pinch direction. E.g. with ratios
        // 100, 120, 150, 200 at step 1, a scale of 1.1 gives 1.32, and the upward search stops at
        // 150, step 2.
        if (this.cameraController != null && this.zoomSupported) {
            final int preview_zoom_value = this.cameraController.getZoom();
            final float preview_zoom_ratio = (float)(this.zoomRatios.get(preview_zoom_value) / (float)100.0D * scale_factor);
            int closest_zoom_ratio = 0;
            if (preview_zoom_ratio <= 1.0F) {
                closest_zoom_ratio = 0;
            } else if (preview_zoom_ratio >= (float)this.zoomRatios.get(this.maxZoom) / (float)100.0D) {
                closest_zoom_ratio = this.maxZoom;
            } else {
                closest_zoom_ratio = preview_zoom_value;
                int i;
                if (scale_factor > 1.0F) {
                    for(i = preview_zoom_value; i < this.zoomRatios.size(); ++i) {
                        if ((float)this.zoomRatios.get(i) / (float)100.0D >= preview_zoom_ratio) {
                            closest_zoom_ratio = i;
                            break;
                        }
                    }
                } else {
                    for(i = preview_zoom_value; i >= 0; --i) {
                        if ((float)this.zoomRatios.get(i) / (float)100.0D <= preview_zoom_ratio) {
                            closest_zoom_ratio = i;
                            break;
                        }
                    }
                }
            }

            this.applyZoomIndex(closest_zoom_ratio);
            this.appInterface.onZoomChanged(closest_zoom_ratio);
        }

    }

    /**
     * -1 until the first orientation event supplies a value.
     */
    public int previewRotation = -1;

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // The buffer is queued back to the camera right after the recorder call, so the single
        // buffer set up in setupCamera keeps being reused.
        if (videoRecorder != null) {
            videoRecorder.onPreviewFrame(bytes, camera);
        }

        if (cameraController != null) {
            cameraController.addCallbackBuffer(bytes);
        }
    }

    public final ArrayList<CameraController.Area> buildFocusAreas(float x, float y) {
        // The tap is mapped into camera coordinates and surrounded by a 100-unit square. Near an
        // edge the square is moved inside the -1000 to 1000 range at full size; e.g. a centre at
        // 980 would reach 1030, so it becomes 900 to 1000.
        float[] coords = new float[]{x, y};
        updatePreviewMatrix();
        this.previewToCameraMatrix.mapPoints(coords);
        float focus_x = coords[0];
        float focus_y = coords[1];
        int focus_size = 50;
        Rect rect = new Rect();
        rect.left = (int)focus_x - focus_size;
        rect.right = (int)focus_x + focus_size;
        rect.top = (int)focus_y - focus_size;
        rect.bottom = (int)focus_y + focus_size;
        if (rect.left < -1000) {
            rect.left = -1000;
            rect.right = rect.left + 2 * focus_size;
        } else if (rect.right > 1000) {
            rect.right = 1000;
            rect.left = rect.right - 2 * focus_size;
        }

        if (rect.top < -1000) {
            rect.top = -1000;
            rect.bottom = rect.top + 2 * focus_size;
        } else if (rect.bottom > 1000) {
            rect.bottom = 1000;
            rect.top = rect.bottom - 2 * focus_size;
        }

        ArrayList<CameraController.Area> focus_areas = new ArrayList<>();
        // A single area with weight 1000.
        focus_areas.add(new CameraController.Area(rect, 1000));
        return focus_areas;
    }

    public final void updatePreviewMatrix() {
        // Rebuilds the camera-to-view matrix and inverts it, so taps map back to camera
        // coordinates for the current camera.
        if (cameraController == null) {
            return;
        }

        this.updateCameraMatrix();
        this.cameraToPreviewMatrix.invert(this.previewToCameraMatrix);
    }

    @Override
    public void restoreState(Bundle states) {

    }

    @Override
    public void setUserUid(String uid) {

    }

    @Override
    public void onAnimationDone() {
        if(videoRecorder != null) {
            videoRecorder.setCurrentModuleIndex(videoUi.getmCurrentModuleIndex());
        }
    }

    public boolean isRecordingNow() {
        // Both starting (1) and recording (2) count as busy.
        return this.recordingState == 2 || this.recordingState == 1;
    }

    @Override
    public void toggleCover() {
        boolean cover = appInterface.getCoverPref();
        appInterface.setCoverPref(!cover);
    }

    @Override
    public void toggleGridLines() {
        String current_pref = this.appInterface.getGridLinesPref();
        String new_pref = "";
        // Any value other than the 3x3 grid switches to 3x3.
        if (current_pref.equals("preference_grid_3x3")) {
            new_pref = "preference_grid_none";
        } else {
            new_pref = "preference_grid_3x3";
        }
        this.appInterface.setGridLinesPref(new_pref);
    }

    @Override
    public void onRecordButtonClicked() {
        // With no camera or no surface, the state is reset to idle and nothing else happens.
        if (this.cameraController == null) {
            this.recordingState = 0;
            return;
        }
        if (!this.surfaceReady) {
            this.recordingState = 0;
            return;
        }
        // A press stops an active clip or starts a new one; while recording is true but the
        // recorder is no longer active, it does nothing.
        if (this.recording && this.videoRecorder != null && this.videoRecorder.isActive()) {
            this.stopRecording(false);
            return;
        }
        if (!this.recording) {
            this.startRecording2();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void startRecording2() {
        this.recordingState = 0;

        if (this.cameraController == null) {
            this.recordingState = 0;
            this.appInterface.setPreviewPaused(false);
            videoUi.setInputLocked(false);
            return;
        } else if (!this.surfaceReady) {
            this.recordingState = 0;
            this.appInterface.setPreviewPaused(false);
            videoUi.setInputLocked(false);
            return;
        } else {
            // The output path and MediaStore values are prepared before the recorder starts, since
            // the recorder writes to that path.
            this.focusState = 3;
            this.prepareOutputFile();
            try {

                // Input is locked while the recorder is set up, then unlocked on success or
                // failure.
                this.appInterface.setPreviewPaused(true);
                videoUi.setInputLocked(true);
                videoRecorder.setOnRecordCompleteListener(this);
                boolean is_front_facing = this.cameraController.isFrontFacing();
                videoRecorder.setFacigCamera(is_front_facing);
                videoRecorder.setCameraSize(previewWidth, previewHeight);
                if (videoRecorder != null) {
                    videoRecorder.setCurrentModuleIndex(videoUi.getmCurrentModuleIndex());
                }

                // The recorder takes the UI rotation, not outputRotation.
                boolean success = videoRecorder.startRecording3(outputFilePath, getUIRotation());
                // On success the start time is set before the first clock update, which shows
                // 00:00 and schedules the next tick.
                if (success) {
                    discardRecording = false;
                    recordStartTime = SystemClock.uptimeMillis();
                    recording = true;
                    videoUi.setRecordingMode(true);
                    updateRecordingTime();
                    videoUi.onRecordingStarted();
                    videoUi.setInputLocked(false);
                    keepScreenOn();
                } else {
                    // On failure a toast is shown and the paused preview and idle state are
                    // restored.
                    Toast.makeText(appInterface.getContext(), "录制失败…", Toast.LENGTH_SHORT).show();
                    this.appInterface.onPause();
                    this.recordingState = 0;
                    this.appInterface.setPreviewPaused(false);
                    videoUi.setInputLocked(false);
                    this.resetState();
                }

            } catch (Exception e) {
                e.printStackTrace();
                this.appInterface.onPause();
                this.recordingState = 0;
                this.appInterface.setPreviewPaused(false);
                this.resetState();
            }

        }
    }

    public final void updateRecordingTime() {

        // Stops ticking once recording clears.
        if (!recording) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long delta = now - recordStartTime;
        recordedMillis = delta;
        // At three minutes the handler gets code 7, which stops the clip.
        if (recordedMillis >= 180000) {
            handler.sendEmptyMessage(7);
            return;
        }
        String text = formatDuration(delta,false);
        videoUi.setRecordingTime(text);
        // The next tick lands on the next whole second; e.g. at 2350 ms the delay is 650 ms, so
        // the clock next updates at 3000 ms.
        long delayMs = 1000 - (delta % 1000);
        handler.sendEmptyMessageDelayed(5 , delayMs);
    }

    /** format duration as minutes:seconds (if show_tenths==false), or
     *  minutes:seconds.hundredths (if show_tenths==true)
     */
    public static String formatDuration(long millis, boolean show_tenths) {
        // Hours are computed but not shown; e.g. 3725120 ms gives 1 h 2 min 5 s and prints
        // "02:05".
        long seconds = (millis / 1000) % 60;
        long minutes = ((millis / 1000) / 60) % 60;
        long hours = (((millis / 1000) / 60) / 60);
        StringBuilder sb = new StringBuilder();
        if( minutes < 10 )
            sb.append('0');
        sb.append(minutes);
        sb.append(':');
        if( seconds < 10 )
            sb.append('0');
        sb.append(seconds);
        if( show_tenths ) {
            // hundredths of a second
            sb.append('.');
            // The remainder below one second in hundredths; e.g. for 3725120 ms it is (3725120 -
            // 3725000) / 10 = 12, giving "02:05.12".
            long tenths = (millis - 1000*(seconds+60*(minutes + 60*hours) ) )/10;
            if( tenths < 10 )
                sb.append('0');
            sb.append(tenths);
        }
        return sb.toString();
    }

    public final void keepScreenOn() {
		// Keeps the screen on from the moment recording starts.
		appInterface.getContext().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void prepareOutputFile() {
        // The capture time serves as both the file name and the MediaStore dates, with
        // DATE_MODIFIED in seconds. Width and height are added later by saveVideoFile.
        long dateTaken = System.currentTimeMillis();
        String title = buildFileName(dateTaken);
        String filename = title + ".mp4";
        String dirPath = Storage.DIRECTORY;
        outputFilePath = dirPath + "/" + filename;

        contentValues = new ContentValues(9);
        contentValues.put(MediaStore.Video.Media.TITLE, title);
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        contentValues.put(MediaStore.Video.Media.DATE_MODIFIED, dateTaken / 1000);
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        contentValues.put(MediaStore.Video.Media.DATA, outputFilePath);
        Log.v("Preview", "New video filename: " + outputFilePath);
    }

    public final void saveVideoFile() {
        if(videoRecorder != null) {
			// The recorder's output size is only known after recording, so it is added at save
			// time.
			contentValues.put(MediaStore.Video.Media.WIDTH, videoRecorder.getOutputWidth());
			contentValues.put(MediaStore.Video.Media.HEIGHT, videoRecorder.getOutputHeight());
        }
        appInterface.getMediaSaveService().addVideo(outputFilePath, clipDuration, contentValues, mediaSavedListener, contentResolver, null);
        // The values are dropped after hand-off, so each clip needs a fresh prepareOutputFile.
        contentValues = null;
    }

    public final String buildFileName(long dateTaken) {
        Date date = new Date(dateTaken);
        // Locale.US keeps the formatted digits in ASCII regardless of the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat(this.appInterface.getContext().getString(R.string.video_file_name_format), Locale.US);
        return dateFormat.format(date);
    }
}
