package cc.zenrirex.camera.CameraController;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A CameraController on the old android.hardware.Camera API. */
@SuppressWarnings("deprecation")
public class CameraController1 extends CameraController {
    private Camera camera;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private int displayOrientation;
    /** "focus_mode_locked": auto focus that runs only when asked, then holds. */
    private boolean focusLocked;

    public CameraController1(int cameraId) throws CameraControllerException {
        super(cameraId);
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new CameraControllerException(e);
        }
        if (camera == null) {
            throw new CameraControllerException();
        }
        Camera.getCameraInfo(cameraId, cameraInfo);
    }

    private Camera.Parameters getParameters() {
        return camera.getParameters();
    }

    private void setParameters(Camera.Parameters parameters) {
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static List<Size> convert(List<Camera.Size> sizes) {
        List<Size> result = new ArrayList<>();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                result.add(new Size(size.width, size.height));
            }
        }
        return result;
    }

    /** Camera flash modes to the app's names. */
    private static String flashToValue(String mode) {
        if (Camera.Parameters.FLASH_MODE_OFF.equals(mode)) return "flash_off";
        if (Camera.Parameters.FLASH_MODE_AUTO.equals(mode)) return "flash_auto";
        if (Camera.Parameters.FLASH_MODE_ON.equals(mode)) return "flash_on";
        if (Camera.Parameters.FLASH_MODE_TORCH.equals(mode)) return "flash_torch";
        if (Camera.Parameters.FLASH_MODE_RED_EYE.equals(mode)) return "flash_red_eye";
        return null;
    }

    private static String valueToFlash(String value) {
        switch (value) {
            case "flash_off": return Camera.Parameters.FLASH_MODE_OFF;
            case "flash_auto": return Camera.Parameters.FLASH_MODE_AUTO;
            case "flash_on": return Camera.Parameters.FLASH_MODE_ON;
            case "flash_torch": return Camera.Parameters.FLASH_MODE_TORCH;
            case "flash_red_eye": return Camera.Parameters.FLASH_MODE_RED_EYE;
            default: return null;
        }
    }

    private static String focusToValue(String mode) {
        if (Camera.Parameters.FOCUS_MODE_AUTO.equals(mode)) return "focus_mode_auto";
        if (Camera.Parameters.FOCUS_MODE_INFINITY.equals(mode)) return "focus_mode_infinity";
        if (Camera.Parameters.FOCUS_MODE_MACRO.equals(mode)) return "focus_mode_macro";
        if (Camera.Parameters.FOCUS_MODE_FIXED.equals(mode)) return "focus_mode_fixed";
        if (Camera.Parameters.FOCUS_MODE_EDOF.equals(mode)) return "focus_mode_edof";
        if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(mode)) return "focus_mode_continuous_picture";
        if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(mode)) return "focus_mode_continuous_video";
        return null;
    }

    private static String valueToFocus(String value) {
        switch (value) {
            case "focus_mode_auto":
            case "focus_mode_locked": return Camera.Parameters.FOCUS_MODE_AUTO;
            case "focus_mode_infinity": return Camera.Parameters.FOCUS_MODE_INFINITY;
            case "focus_mode_macro": return Camera.Parameters.FOCUS_MODE_MACRO;
            case "focus_mode_fixed": return Camera.Parameters.FOCUS_MODE_FIXED;
            case "focus_mode_edof": return Camera.Parameters.FOCUS_MODE_EDOF;
            case "focus_mode_continuous_picture": return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            case "focus_mode_continuous_video": return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            default: return null;
        }
    }

    @Override
    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public CameraFeatures getCameraFeatures() {
        Camera.Parameters parameters = getParameters();
        CameraFeatures features = new CameraFeatures();
        features.isZoomSupported = parameters.isZoomSupported();
        if (features.isZoomSupported) {
            features.maxZoom = parameters.getMaxZoom();
            features.zoomRatios = parameters.getZoomRatios();
        }
        features.pictureSizes = convert(parameters.getSupportedPictureSizes());
        List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
        features.videoSizes = convert(videoSizes != null ? videoSizes : parameters.getSupportedPreviewSizes());
        features.previewSizes = convert(parameters.getSupportedPreviewSizes());
        features.supportedFlashValues = new ArrayList<>();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null) {
            for (String mode : flashModes) {
                String value = flashToValue(mode);
                if (value != null) features.supportedFlashValues.add(value);
            }
        }
        features.supportedFocusValues = new ArrayList<>();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            for (String mode : focusModes) {
                String value = focusToValue(mode);
                if (value != null) features.supportedFocusValues.add(value);
            }
        }
        features.maxNumFocusAreas = parameters.getMaxNumFocusAreas();
        features.maxNumMeteringAreas = parameters.getMaxNumMeteringAreas();
        features.supportsVideoStabilization = parameters.isVideoStabilizationSupported();
        return features;
    }

    @Override
    public boolean isFrontFacing() {
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public int getCameraOrientation() {
        return cameraInfo.orientation;
    }

    @Override
    public void setDisplayOrientation(int degrees) {
        camera.setDisplayOrientation(degrees);
        displayOrientation = degrees;
    }

    @Override
    public int getDisplayOrientation() {
        return displayOrientation;
    }

    @Override
    public void setRotation(int rotation) {
        Camera.Parameters parameters = getParameters();
        parameters.setRotation(rotation);
        setParameters(parameters);
    }

    @Override
    public void setPictureSize(int width, int height) {
        Camera.Parameters parameters = getParameters();
        parameters.setPictureSize(width, height);
        setParameters(parameters);
    }

    @Override
    public Size getPictureSize() {
        Camera.Size size = getParameters().getPictureSize();
        return new Size(size.width, size.height);
    }

    @Override
    public void setPreviewSize(int width, int height) {
        Camera.Parameters parameters = getParameters();
        parameters.setPreviewSize(width, height);
        setParameters(parameters);
    }

    @Override
    public Size getPreviewSize() {
        Camera.Size size = getParameters().getPreviewSize();
        return new Size(size.width, size.height);
    }

    @Override
    public void setPreviewFormat(int format) {
        Camera.Parameters parameters = getParameters();
        parameters.setPreviewFormat(format);
        setParameters(parameters);
    }

    @Override
    public void setPreviewFrameRate(int fps) {
        Camera.Parameters parameters = getParameters();
        parameters.setPreviewFrameRate(fps);
        setParameters(parameters);
    }

    @Override
    public void setJpegQuality(int quality) {
        Camera.Parameters parameters = getParameters();
        parameters.setJpegQuality(quality);
        setParameters(parameters);
    }

    @Override
    public SupportedValues setColorEffect(String value) {
        Camera.Parameters parameters = getParameters();
        List<String> values = parameters.getSupportedColorEffects();
        if (values == null) {
            return null;
        }
        String selected = values.contains(value) ? value : Camera.Parameters.EFFECT_NONE;
        if (!selected.equals(parameters.getColorEffect())) {
            parameters.setColorEffect(selected);
            setParameters(parameters);
        }
        return new SupportedValues(values, selected);
    }

    @Override
    public void setFlashValue(String flashValue) {
        Camera.Parameters parameters = getParameters();
        String mode = valueToFlash(flashValue);
        if (mode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            setParameters(parameters);
        }
    }

    @Override
    public String getFlashValue() {
        String value = flashToValue(getParameters().getFlashMode());
        return value != null ? value : "";
    }

    @Override
    public void setFocusValue(String focusValue) {
        Camera.Parameters parameters = getParameters();
        String mode = valueToFocus(focusValue);
        focusLocked = "focus_mode_locked".equals(focusValue);
        if (mode != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(mode)) {
            parameters.setFocusMode(mode);
            setParameters(parameters);
        }
    }

    /** The old API has no manual focus distance. */
    @Override
    public boolean setFocusDistance(float focusDistance) {
        return false;
    }

    @Override
    public boolean supportsAutoFocus() {
        String mode = getParameters().getFocusMode();
        return Camera.Parameters.FOCUS_MODE_AUTO.equals(mode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode);
    }

    @Override
    public boolean isFocusLocked() {
        return focusLocked;
    }

    @Override
    public boolean canFocus() {
        String mode = getParameters().getFocusMode();
        return mode != null && !Camera.Parameters.FOCUS_MODE_INFINITY.equals(mode)
                && !Camera.Parameters.FOCUS_MODE_FIXED.equals(mode) && !Camera.Parameters.FOCUS_MODE_EDOF.equals(mode);
    }

    @Override
    public boolean setFocusAndMeteringArea(List<Area> areas) {
        List<Camera.Area> cameraAreas = new ArrayList<>();
        for (Area area : areas) {
            cameraAreas.add(new Camera.Area(area.rect, area.weight));
        }
        Camera.Parameters parameters = getParameters();
        boolean focus = parameters.getMaxNumFocusAreas() > 0;
        if (focus) {
            parameters.setFocusAreas(cameraAreas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(cameraAreas);
        }
        setParameters(parameters);
        return focus;
    }

    @Override
    public void clearFocusAndMetering() {
        Camera.Parameters parameters = getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(null);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(null);
        }
        setParameters(parameters);
    }

    @Override
    public void autoFocus(final AutoFocusCallback callback) {
        try {
            camera.autoFocus((success, cam) -> callback.onAutoFocus(success));
        } catch (RuntimeException e) {
            callback.onAutoFocus(false);
        }
    }

    @Override
    public void cancelAutoFocus() {
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setZoom(int zoom) {
        Camera.Parameters parameters = getParameters();
        if (parameters.isZoomSupported()) {
            parameters.setZoom(zoom);
            setParameters(parameters);
        }
    }

    @Override
    public int getZoom() {
        return getParameters().getZoom();
    }

    @Override
    public void setLocationInfo(Location location) {
        Camera.Parameters parameters = getParameters();
        parameters.removeGpsData();
        parameters.setGpsTimestamp(System.currentTimeMillis() / 1000);
        parameters.setGpsLatitude(location.getLatitude());
        parameters.setGpsLongitude(location.getLongitude());
        parameters.setGpsProcessingMethod(location.getProvider());
        if (location.hasAltitude()) {
            parameters.setGpsAltitude(location.getAltitude());
        }
        if (location.getTime() != 0) {
            parameters.setGpsTimestamp(location.getTime() / 1000);
        }
        setParameters(parameters);
    }

    @Override
    public void removeLocationInfo() {
        Camera.Parameters parameters = getParameters();
        parameters.removeGpsData();
        setParameters(parameters);
    }

    @Override
    public void enableShutterSound(boolean enabled) {
        camera.enableShutterSound(enabled);
    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) throws CameraControllerException {
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException | RuntimeException e) {
            throw new CameraControllerException(e);
        }
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) throws CameraControllerException {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            throw new CameraControllerException(e);
        }
    }

    @Override
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        camera.setPreviewCallbackWithBuffer(callback);
    }

    @Override
    public void addCallbackBuffer(byte[] buffer) {
        camera.addCallbackBuffer(buffer);
    }

    @Override
    public void startPreview() throws CameraControllerException {
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            throw new CameraControllerException(e);
        }
    }

    @Override
    public void stopPreview() {
        camera.stopPreview();
    }

    @Override
    public void takePicture(final PictureCallback raw, final PictureCallback jpeg, final ErrorCallback error) {
        try {
            camera.takePicture(null,
                    raw == null ? null : (Camera.PictureCallback) (data, cam) -> raw.onPictureTaken(data),
                    jpeg == null ? null : (Camera.PictureCallback) (data, cam) -> jpeg.onPictureTaken(data));
        } catch (RuntimeException e) {
            if (error != null) {
                error.onError();
            }
        }
    }
}
