/*
 * Implements the Preview's callback interface for a CameraActivity. It turns camera events into
 * activity calls or toasts and serves each camera setting from the default SharedPreferences.
 * Camera id, zoom and focus distance live only in fields and survive recreation through a Bundle:
 * saveInstanceState writes them and the constructor reads them back. Most other settings are read
 * fresh from SharedPreferences on every call, with a fixed default when the key is absent, and are
 * written with apply(), which commits asynchronously. Flash, focus and resolution keys are built
 * from cameraId, so setCameraIdPref changes which stored values the later getters and setters
 * touch.
 */
package cc.zenrirex.camera;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;

import cc.zenrirex.app.R;
import cc.zenrirex.camera.Preview.ApplicationInterface;
import cc.zenrirex.camera.UI.CameraRootView;
import cc.zenrirex.camera.control.MediaSaveService;
import cc.zenrirex.camera.model.Size;
import cc.zenrirex.camera.utils.Thumbnail;
import cc.zenrirex.camera.utils.Util;
import cc.zenrirex.core.common.utils.LocalDisplay;

/** Provides communication between the Preview and the rest of the application.
 */
public class MyApplicationInterface implements ApplicationInterface {

    private final static String TAG = "MyApplicationInterface";

	public int maxImageSize = 2000;
    /**
     * Width limit in pixels, converted from 100 dp once in the constructor.
     */
    public int maxStampWidth;
	/**
	 * Converted from 52 dp for this activity's display in the constructor.
	 */
	public int iconSize;
	/**
	 * Chooses which per-camera preference keys are used; stays 0 until setCameraIdPref sets it or
	 * a saved Bundle restores it.
	 */
	public int cameraId = 0;
	public int zoomFactor = 0;
	public float focusDistance = 0.0f;

	public int maxBurstCount = 3;

	public CameraActivity activity = null;

	public CameraRootView rootView;

	public LocationSupplier locationSupplier = null;
	public StorageUtils storageUtils = null;

	public Paint p = new Paint();
	public Rect path_rect = new Rect();
	public RectF face_rect = new RectF();
	public RectF draw_rect = new RectF();

    /**
     * Must run after the activity's content view is set, because rootView is found by id here and
     * getRootViewSize dereferences it. When savedInstanceState is non-null, the three
     * Bundle-backed fields are restored, and each falls back to 0 or 0.0f if its key is absent.
     */
    public MyApplicationInterface(CameraActivity activity, Bundle savedInstanceState) {
		this.activity = activity;
		locationSupplier = new LocationSupplier(activity);
        storageUtils = new StorageUtils(activity);

        maxStampWidth = LocalDisplay.dpToPx(100.0F);
        iconSize = Util.dpToPx(activity, 52.0F);
        rootView = (CameraRootView)activity.findViewById(R.id.root_view);

        if (savedInstanceState != null) {
			cameraId = savedInstanceState.getInt("cameraId", 0);
			zoomFactor = savedInstanceState.getInt("zoom_factor", 0);
			focusDistance = savedInstanceState.getFloat("focus_distance", 0.0f);
		}

	}

	/**
	 * These key names must match the ones read in the constructor, or the values revert to their
	 * defaults after recreation.
	 */
	public void saveInstanceState(Bundle bundle) {
		bundle.putInt("cameraId", cameraId);
		bundle.putInt("zoom_factor", zoomFactor);
		bundle.putFloat("focus_distance", focusDistance);
	}

	@Override
	public void onPhotoError() {

		activity.showToast(null, R.string.failed_to_take_picture);
	}

	@Override
	public void onVideoRecordStopError() {

		activity.showToast(null, R.string.failed_to_save_video);
	}

	@Override
	public boolean isVideoMode() {

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return activity.supportsCamera2()
				&& sharedPreferences.getBoolean(PreferenceKeys.getUseCamera2PreferenceKey(), false);
	}

	@Override
	public void onCameraError() {
	}

	@Override
	public void onZoomChanged(int zoom) {
		// Only records the new zoom; getZoomPref returns it and saveInstanceState persists it.
		zoomFactor = zoom;
	}

	@Override
	public void onCameraReady() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void clearStickerViews() {
	}

	@Override
	public void onStartup() {
	}

	@Override
	public void onAutoFocusDone(boolean success) {

	}

	@Override
	public boolean onPreviewTouch(MotionEvent event) {
        // The activity handles the touch, and its return value tells the preview whether the event
        // was consumed.
        return activity.onTouchEvent(event);
	}

    @Override
    public void onSettingChanged(String value, boolean isVideo) {
        // Writes under the focus key for the current camera and the given photo or video flag,
        // which is the same key getFocusMode reads.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PreferenceKeys.getFocusPreferenceKey(cameraId, isVideo), value);
        editor.apply();
    }

	@Override
	public void onShutterPressed() {
		activity.onShutterPressed();
	}

    @Override
    public void onFailedStartPreview() {
        activity.showToast(null, R.string.failed_to_start_camera_preview);
    }

    @Override
    public void onCaptureCompleted() {
        // Clears the colour effect after each completed capture, so the next getColorEffectPref
        // call falls back to "none".
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(PreferenceKeys.getColorEffectPreferenceKey());
        editor.apply();
    }

    @Override
	public void onPreviewSizeChanged(final int width, final int height) {
        // stored as "width height", read back by getCameraResolutionPref()
        String preview_size = width + " " + height;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key includes cameraId, so each camera keeps its own last preview size; for example,
        // 1920 and 1080 are stored as "1920 1080".
        editor.putString(PreferenceKeys.getResolutionPreferenceKey(this.cameraId), preview_size);
        editor.apply();
	}

	@Override
	public void onVideoInfo(int what) {

    }

    @Override
    public void onCameraOpenError() {

    }

	@Override
	public void setPreviewPaused(boolean paused) {

		// Inverts the flag, so pausing passes false to applyPreviewEnabled and resuming passes
		// true.
		applyPreviewEnabled(!paused);
	}

	public final void applyPreviewEnabled(boolean enabled) {

	}

    @Override
    public MediaSaveService getMediaSaveService() {

        return activity.getMediaSaveService();
    }

    @Override
    public void onMediaSaved(Uri uri, int mediaType) {

        activity.onMediaSaved(uri, mediaType);
    }

	@Override
	public int getCameraIdPref() {

		return cameraId;
	}

    @Override
    public void setCameraIdPref(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
	public String getFlashPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// Uses a per-camera key and returns "flash_off" when this camera has no stored value.
		return sharedPreferences.getString(PreferenceKeys.getFlashPreferenceKey(cameraId), "flash_off");
	}

    @Override
    public void setFlashPref(String flash_value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // Writes under the current camera's flash key, so setCameraIdPref must come first when
        // changing another camera's flash.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PreferenceKeys.getFlashPreferenceKey(cameraId), flash_value);
        editor.apply();
    }

    @Override
	public String getFocusMode(boolean is_video) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// Returns an empty string when no focus mode was stored for this camera and mode.
		return sharedPreferences.getString(PreferenceKeys.getFocusPreferenceKey(cameraId, is_video), "");
	}

	@Override
	public long getExposureTimePref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// The default 1000000000l / 30 is computed in long arithmetic and gives 33333333 after
		// integer division.
		return sharedPreferences.getLong(PreferenceKeys.getExposureTimePreferenceKey(), 1000000000l/ 30);
	}

    @Override
    public void setExposureTimePref(long exposure) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Uses a single key shared by all cameras, unlike the flash and focus keys.
        editor.putLong(PreferenceKeys.getExposureTimePreferenceKey(), exposure);
        editor.apply();
    }

    @Override
    public float getFocusDistancePref() {

	    // Held in memory, not in SharedPreferences, and survives recreation only through
	    // saveInstanceState.
	    return focusDistance;
    }

    @Override
    public void setFocusDistancePref(float focus_distance) {
        this.focusDistance = focus_distance;
    }

    @Override
    public int getZoomPref() {
        return zoomFactor;
    }

    @Override
    public void setZoomPref(int zoomFactor) {
        Log.d(TAG, "setZoomPref: " + zoomFactor);
        this.zoomFactor = zoomFactor;
    }

	private void setDateTimeExif(ExifInterface exif) {
		String exif_datetime = exif.getAttribute(ExifInterface.TAG_DATETIME);
		// When the image has no DATETIME tag, nothing is written and the original and digitized
		// tags keep whatever they held.
		if( exif_datetime != null ) {
			// set the DATETIME_DIGITIZED and DATETIME_ORIGINAL tags to be the same as the DATETIME tag
			exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exif_datetime);
			exif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, exif_datetime);
		}
    }

	private void setGPSDirectionExif(ExifInterface exif) {

    }

    @Override
	public boolean getGeotaggingPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getBoolean(PreferenceKeys.getLocationPreferenceKey(), false);
	}

	@Override
	public boolean getRequireLocationPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getBoolean(PreferenceKeys.getRequireLocationPreferenceKey(), false);
	}

	@Override
	public Location getLocation() {
		// Delegates to the LocationSupplier created in the constructor.
		return locationSupplier.getLocation();
	}

	public LocationSupplier getLocationSupplier() {
		return locationSupplier;
	}

	public StorageUtils getStorageUtils() {
		return storageUtils;
	}

	@Override
	public String getPreviewRotationPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// Rotation is kept as a string, with "0" when unset.
		return sharedPreferences.getString(PreferenceKeys.getRotatePreviewPreferenceKey(), "0");
	}

	@Override
	public String getPreviewSizePref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getString(PreferenceKeys.getPreviewSizePreferenceKey(), "preference_preview_size_wysiwyg");
	}

	@Override
	public String getLockOrientationPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getString(PreferenceKeys.getLockOrientationPreferenceKey(), "none");
	}

    @Override
	public Pair<Integer, Integer> getCameraResolutionPref() {

	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// Reads the "width height" string written by onPreviewSizeChanged for this camera and
		// splits it at the first space; for example, "1920 1080" yields (1920, 1080), and an empty
		// or missing value yields null.
		String resolution_value = sharedPreferences.getString(PreferenceKeys.getResolutionPreferenceKey(cameraId), "");
		if( resolution_value.length() > 0 ) {
			// A value without a space, such as "1920x1080", gives null.
			int index = resolution_value.indexOf(' ');
			if( index != -1 ) {
				String width_string = resolution_value.substring(0, index);
				String height_string = resolution_value.substring(index+1);
				try {
					int width = Integer.parseInt(width_string);
					int height = Integer.parseInt(height_string);
					return new Pair<>(width, height);
				}
				catch(NumberFormatException e) {
					return null;
				}
			}
			else return null;
		}
		else {
			return null;
		}
	}

	@Override
	public int getImageQualityPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// Quality is stored as a string: "85" gives 85, while non-numeric text gives 90, the same
		// as the default.
		String image_quality_s = sharedPreferences.getString(PreferenceKeys.getQualityPreferenceKey(), "90");
		int image_quality;
		try {
			image_quality = Integer.parseInt(image_quality_s);
		}
		catch(NumberFormatException e) {
			image_quality = 90;
		}
		return image_quality;
	}
	
	@Override
	public String getISOPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// Shared across cameras, because the key does not include cameraId.
		return sharedPreferences.getString(PreferenceKeys.getISOPreferenceKey(), "auto");
	}

    @Override
    public void setISOPref(String iso) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PreferenceKeys.getISOPreferenceKey(), iso);
        editor.apply();

    }

    @Override
	public int getExposureCompensationPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// Compensation is stored as a string and parsed here; for example, "-2" gives -2, and
		// non-numeric text gives 0.
		String value = sharedPreferences.getString(PreferenceKeys.getExposurePreferenceKey(), "0");
		int exposure;
		try {
			exposure = Integer.parseInt(value);
		}
		catch(NumberFormatException e) {
			exposure = 0;
		}
		return exposure;
	}

    @Override
    public void setExposureCompensationPref(int exposureCompensation) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a string (-2 becomes "-2") so that getExposureCompensationPref can parse it
        // back.
        editor.putString(PreferenceKeys.getExposurePreferenceKey(), ""+exposureCompensation);
        editor.apply();
    }

	@Override
	public long getTimerPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// The stored value is in whole seconds and the result is in milliseconds: "5" gives 5000,
		// while "2.5" fails parsing and gives 0.
		String timer_value = sharedPreferences.getString(PreferenceKeys.getTimerPreferenceKey(), "0");
		long timer_delay;
		try {
			timer_delay = Integer.parseInt(timer_value) * 1000;
		}
		catch(NumberFormatException e) {
			e.printStackTrace();
			timer_delay = 0L;
		}
		return timer_delay;
	}

	@Override
	public String getRepeatPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// Returned as the raw string, defaulting to "1"; no parsing is done here.
		return sharedPreferences.getString(PreferenceKeys.getBurstModePreferenceKey(), "1");
	}

	@Override
	public long getRepeatIntervalPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// Uses the same seconds-to-milliseconds conversion as getTimerPref: "3" becomes 3000, and
		// non-numeric text gives 0.
		String interval_value = sharedPreferences.getString(PreferenceKeys.getBurstIntervalPreferenceKey(), "0");
		long interval;
		try {
			interval = Integer.parseInt(interval_value) * 1000;
		}
		catch(NumberFormatException e) {
			e.printStackTrace();
			interval = 0L;
		}
		return interval;
	}

	@Override
    public String getColorEffectPref() {
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
	    return sharedPreferences.getString(PreferenceKeys.getColorEffectPreferenceKey(), "none");
    }

    @Override
    public void setColorEffectPref(String color_effect) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PreferenceKeys.getColorEffectPreferenceKey(), color_effect);
        // Stored here, but onCaptureCompleted removes it again after each capture.
        editor.apply();
    }

    @Override
    public boolean getCoverPref() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        return sharedPreferences.getBoolean(PreferenceKeys.getCoverPreferenceKey(), false);
    }

    @Override
    public void setCoverPref(boolean cover) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceKeys.getCoverPreferenceKey(), cover);
        editor.apply();
    }

    @Override
    public int getSizePref() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // Stored as an int rather than a string, with 0 when unset.
        return sharedPreferences.getInt(PreferenceKeys.getSizePreferenceKey(), 0);
    }

    @Override
    public void setSizePref(int size) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PreferenceKeys.getSizePreferenceKey(), size);
        editor.apply();
    }

    @Override
    public String getSceneModePref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getString(PreferenceKeys.getSceneModePreferenceKey(), "auto");
	}

    @Override
    public void setSceneModePref(String scene_mode) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PreferenceKeys.getSceneModePreferenceKey(), scene_mode);
        editor.apply();
    }

    @Override
    public void setWhiteBalancePref(String white_balance) {

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PreferenceKeys.getWhiteBalancePreferenceKey(), white_balance);
		editor.apply();
    }

    @Override
	public String getGridLinesPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getString(PreferenceKeys.getShowGridPreferenceKey(), "preference_grid_none");
	}

    @Override
    public void setGridLinesPref(String grid) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PreferenceKeys.getShowGridPreferenceKey(), grid);
        editor.apply();
    }

    @Override
	public boolean getShutterSoundPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), true);
	}

    @Override
    public void resetSettings() {
        activity.resetSettings();
    }

    @Override
	public boolean getShowToastsPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getBoolean(PreferenceKeys.getShowToastsPreferenceKey(), true);
	}

	@Override
    public boolean getFaceDetectionPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getBoolean(PreferenceKeys.getFaceDetectionPreferenceKey(), false);
	}

    @Override
    public boolean getTouchCapturePref() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        String pref = sharedPreferences.getString(PreferenceKeys.getTouchCapturePreferenceKey(), "none");
        // This method and getDoubleTapCapturePref share one key. "single" enables only this one,
        // "double" enables only the other, and any other value, including the default "none",
        // disables both.
        return pref.equals("single");
    }

    @Override
    public boolean getDoubleTapCapturePref() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        String pref = sharedPreferences.getString(PreferenceKeys.getTouchCapturePreferenceKey(), "none");
        return pref.equals("double");
    }

    @Override
    public boolean getPausePreviewPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getBoolean(PreferenceKeys.getPausePreviewPreferenceKey(), false);
	}

    private String getStampPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getString(PreferenceKeys.getStampPreferenceKey(), "preference_stamp_no");
	}
	
	private String getStampDateFormatPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getString(PreferenceKeys.getStampDateFormatPreferenceKey(), "preference_stamp_dateformat_default");
	}
	
	private String getStampTimeFormatPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getString(PreferenceKeys.getStampTimeFormatPreferenceKey(), "preference_stamp_timeformat_default");
	}
	
	private String getStampGPSFormatPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getString(PreferenceKeys.getStampGPSFormatPreferenceKey(), "preference_stamp_gpsformat_default");
	}
	
	private int getTextStampFontSizePref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// If parsing fails, font_size keeps 12, so bad text gives the same size as the default.
		String textStampFontSizeString = sharedPreferences.getString(PreferenceKeys.getStampFontSizePreferenceKey(), "12");
		int font_size = 12;
		try {
			font_size = Integer.parseInt(textStampFontSizeString);
		}
		catch(NumberFormatException e) {
		}
		return font_size;
	}
	
	private String getTextStampPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// Returns an empty string when no text stamp is stored.
		return sharedPreferences.getString(PreferenceKeys.getTextStampPreferenceKey(), "");
	}
	
	private int getStampFontColor() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		String color = sharedPreferences.getString(PreferenceKeys.getStampFontColorPreferenceKey(), "#ffffff");
		// Color.parseColor accepts forms such as "#ffffff" and throws IllegalArgumentException for
		// text it cannot parse; the exception is not caught here.
		return Color.parseColor(color);
	}

    private int getAngleHighlightColor() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        String color = sharedPreferences.getString(PreferenceKeys.getShowAngleHighlightColorPreferenceKey(), "#14e715");
        // Parses the same way as getStampFontColor, but with its own key and default.
        return Color.parseColor(color);
    }

	@Override
	public Activity getContext() {
		// The activity also serves as the Context for every SharedPreferences lookup in this
		// class.
		return activity;
	}

	@Override
	public Size getRootViewSize() {
		// Reads the root view's current size; Android reports 0 for both values before the view
		// has been laid out.
		return new Size(rootView.getWidth(), rootView.getHeight());
	}

	@Override
	public Thumbnail getVideoThumbnail() {
		return activity.getVideoThumbnail();
	}
	
	private boolean getThumbnailAnimationPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		return sharedPreferences.getBoolean(PreferenceKeys.getThumbnailAnimationPreferenceKey(), true);
	}

    public void setImmersiveMode(boolean immersive) {

	}

}
