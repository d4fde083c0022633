package cc.zenrirex.camera;

/** Names of the camera's preferences. */
public class PreferenceKeys {
    public static String getFirstTimePreferenceKey() {
        return "done_first_time_key";
    }

    public static String getUseCamera2PreferenceKey() {
        return "preference_use_camera2";
    }

    public static String getColorEffectPreferenceKey() {
        return "preference_color_effect";
    }

    public static String getTouchCapturePreferenceKey() {
        return "preference_touch_capture";
    }

    public static String getSizePreferenceKey() {
        return "preference_size";
    }

    public static String getShowGridPreferenceKey() {
        return "preference_grid";
    }

    public static String getSceneModePreferenceKey() {
        return "preference_scene_mode";
    }

    public static String getISOPreferenceKey() {
        return "preference_iso";
    }

    public static String getExposureTimePreferenceKey() {
        return "preference_exposure_time";
    }

    public static String getExposurePreferenceKey() {
        return "preference_exposure";
    }

    public static String getCoverPreferenceKey() {
        return "preference_cover";
    }

    public static String getWhiteBalancePreferenceKey() {
        return "preference_white_balance";
    }

    public static String getTimerPreferenceKey() {
        return "preference_timer";
    }

    public static String getThumbnailAnimationPreferenceKey() {
        return "preference_thumbnail_animation";
    }

    public static String getTextStampPreferenceKey() {
        return "preference_textstamp";
    }

    public static String getStampTimeFormatPreferenceKey() {
        return "preference_stamp_timeformat";
    }

    public static String getStampPreferenceKey() {
        return "preference_stamp";
    }

    public static String getStampGPSFormatPreferenceKey() {
        return "preference_stamp_gpsformat";
    }

    public static String getStampFontSizePreferenceKey() {
        return "preference_stamp_fontsize";
    }

    public static String getStampFontColorPreferenceKey() {
        return "preference_stamp_fontcolor";
    }

    public static String getStampDateFormatPreferenceKey() {
        return "preference_stamp_dateformat";
    }

    public static String getShutterSoundPreferenceKey() {
        return "preference_shutter_sound";
    }

    public static String getShowToastsPreferenceKey() {
        return "preference_show_toasts";
    }

    public static String getShowAngleHighlightColorPreferenceKey() {
        return "preference_angle_highlight_color";
    }

    public static String getRotatePreviewPreferenceKey() {
        return "preference_rotate_preview";
    }

    public static String getRequireLocationPreferenceKey() {
        return "preference_require_location";
    }

    public static String getQualityPreferenceKey() {
        return "preference_quality";
    }

    public static String getPreviewSizePreferenceKey() {
        return "preference_preview_size";
    }

    public static String getPausePreviewPreferenceKey() {
        return "preference_pause_preview";
    }

    public static String getLockOrientationPreferenceKey() {
        return "preference_lock_orientation";
    }

    public static String getLocationPreferenceKey() {
        return "preference_location";
    }

    public static String getFaceDetectionPreferenceKey() {
        return "preference_face_detection";
    }

    public static String getBurstModePreferenceKey() {
        return "preference_burst_mode";
    }

    public static String getBurstIntervalPreferenceKey() {
        return "preference_burst_interval";
    }

    /** One flash value a camera. */
    public static String getFlashPreferenceKey(int cameraId) {
        return "flash_value_" + cameraId;
    }

    /** One focus value a camera and mode. */
    public static String getFocusPreferenceKey(int cameraId, boolean isVideo) {
        return "focus_value_" + cameraId + "_" + isVideo;
    }

    public static String getResolutionPreferenceKey(int cameraId) {
        return "camera_resolution_" + cameraId;
    }
}
