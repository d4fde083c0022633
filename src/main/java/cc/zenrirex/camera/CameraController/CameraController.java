package cc.zenrirex.camera.CameraController;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * One open camera, whatever API drives it: sizes, flash, focus, zoom, preview and capture. Flash
 * and focus values are the app's own names ("flash_off", "focus_mode_auto"...).
 */
public abstract class CameraController {
    public final int cameraId;

    public CameraController(int cameraId) {
        this.cameraId = cameraId;
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Size && ((Size) o).width == width && ((Size) o).height == height;
        }

        @Override
        public int hashCode() {
            return width * 41 + height;
        }
    }

    /** A focus or metering area in the camera's -1000..1000 coordinates, with its weight. */
    public static class Area {
        public final Rect rect;
        public final int weight;

        public Area(Rect rect, int weight) {
            this.rect = rect;
            this.weight = weight;
        }
    }

    public static class CameraFeatures {
        public boolean isZoomSupported;
        public int maxZoom;
        public List<Integer> zoomRatios;
        public List<Size> pictureSizes;
        public List<Size> videoSizes;
        public List<Size> previewSizes;
        public List<String> supportedFlashValues;
        public List<String> supportedFocusValues;
        public int maxNumFocusAreas;
        public int maxNumMeteringAreas;
        public boolean supportsVideoStabilization;
        public long minExposureTime;
        public long maxExposureTime;
        public float maxFocusDistance;
    }

    /** The values a setting offers and the one now in force. */
    public static class SupportedValues {
        public final List<String> values;
        public final String selectedValue;

        public SupportedValues(List<String> values, String selectedValue) {
            this.values = values;
            this.selectedValue = selectedValue;
        }
    }

    public interface AutoFocusCallback {
        void onAutoFocus(boolean success);
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    public interface ErrorCallback {
        void onError();
    }

    public int getCameraId() {
        return cameraId;
    }

    public abstract void release();

    public abstract CameraFeatures getCameraFeatures();

    public abstract boolean isFrontFacing();

    public abstract int getCameraOrientation();

    public abstract void setDisplayOrientation(int degrees);

    public abstract int getDisplayOrientation();

    public abstract void setRotation(int rotation);

    public abstract void setPictureSize(int width, int height);

    public abstract Size getPictureSize();

    public abstract void setPreviewSize(int width, int height);

    public abstract Size getPreviewSize();

    public abstract void setPreviewFormat(int format);

    public abstract void setPreviewFrameRate(int fps);

    public abstract void setJpegQuality(int quality);

    public abstract SupportedValues setColorEffect(String value);

    public abstract void setFlashValue(String flashValue);

    public abstract String getFlashValue();

    public abstract void setFocusValue(String focusValue);

    /** Manual focus distance in dioptres; false when the camera can't take it. */
    public abstract boolean setFocusDistance(float focusDistance);

    public abstract boolean supportsAutoFocus();

    public abstract boolean isFocusLocked();

    /** Whether touching to focus means anything in the current focus mode. */
    public abstract boolean canFocus();

    /** Sets the areas; true when the camera takes focus areas (not just metering). */
    public abstract boolean setFocusAndMeteringArea(List<Area> areas);

    public abstract void clearFocusAndMetering();

    public abstract void autoFocus(AutoFocusCallback callback);

    public abstract void cancelAutoFocus();

    public abstract void setZoom(int zoom);

    public abstract int getZoom();

    public abstract void setLocationInfo(Location location);

    public abstract void removeLocationInfo();

    public abstract void enableShutterSound(boolean enabled);

    public abstract void setPreviewTexture(SurfaceTexture texture) throws CameraControllerException;

    public abstract void setPreviewDisplay(SurfaceHolder holder) throws CameraControllerException;

    public abstract void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback);

    public abstract void addCallbackBuffer(byte[] buffer);

    public abstract void startPreview() throws CameraControllerException;

    public abstract void stopPreview();

    public abstract void takePicture(PictureCallback raw, PictureCallback jpeg, ErrorCallback error);
}
