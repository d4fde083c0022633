package cc.zenrirex.camera.CameraController;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.location.Location;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** One camera driven through the camera2 API, with the same app-side values as CameraController1. */
public class CameraController2 extends CameraController {
    private final CameraCharacteristics characteristics;
    private final ErrorCallback errorCallback;
    private final HandlerThread thread = new HandlerThread("CameraController2");
    private final Handler handler;
    private CameraDevice device;
    private CameraCaptureSession session;
    private CaptureRequest.Builder previewBuilder;
    private ImageReader imageReader;
    private Surface previewSurface;
    private SurfaceTexture previewTexture;
    private Size pictureSize;
    private Size previewSize;
    private int displayOrientation;
    private int rotation;
    private int jpegQuality = 90;
    private String flashValue = "flash_off";
    private String focusValue = "focus_mode_auto";
    private int zoom;
    private Location location;
    private List<MeteringRectangle> regions;
    private volatile boolean abandoned;

    public CameraController2(Context context, int cameraIndex, ErrorCallback errorCallback) throws CameraControllerException {
        super(cameraIndex);
        this.errorCallback = errorCallback;
        thread.start();
        handler = new Handler(thread.getLooper());
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        CountDownLatch opened = new CountDownLatch(1);
        try {
            String id = manager.getCameraIdList()[cameraIndex];
            characteristics = manager.getCameraCharacteristics(id);
            manager.openCamera(id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    synchronized (CameraController2.this) {
                        if (abandoned) {
                            camera.close();
                            thread.quitSafely();
                            return;
                        }
                        device = camera;
                    }
                    opened.countDown();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    if (abandoned) {
                        thread.quitSafely();
                    }
                    opened.countDown();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    if (abandoned) {
                        thread.quitSafely();
                    }
                    opened.countDown();
                    CameraController2.this.errorCallback.onError();
                }
            }, handler);
            if (!opened.await(5, TimeUnit.SECONDS)) {
                synchronized (this) {
                    if (device == null) {
                        abandoned = true;
                        throw new CameraControllerException();
                    }
                }
            }
        } catch (CameraAccessException | SecurityException | InterruptedException | ArrayIndexOutOfBoundsException e) {
            thread.quitSafely();
            throw new CameraControllerException(e);
        }
        if (device == null) {
            thread.quitSafely();
            throw new CameraControllerException();
        }
    }

    private static List<Size> convert(android.util.Size[] sizes) {
        List<Size> result = new ArrayList<>();
        if (sizes != null) {
            for (android.util.Size size : sizes) {
                result.add(new Size(size.getWidth(), size.getHeight()));
            }
        }
        return result;
    }

    private float maxDigitalZoom() {
        Float max = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        return max == null ? 1 : max;
    }

    @Override
    public void release() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (device != null) {
            device.close();
            device = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        thread.quitSafely();
    }

    @Override
    public CameraFeatures getCameraFeatures() {
        CameraFeatures features = new CameraFeatures();
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        int maxZoom = (int) ((maxDigitalZoom() - 1) * 10);
        features.isZoomSupported = maxZoom > 0;
        features.maxZoom = maxZoom;
        features.zoomRatios = new ArrayList<>();
        for (int i = 0; i <= maxZoom; i++) {
            features.zoomRatios.add(100 + i * 10);
        }
        features.pictureSizes = convert(map == null ? null : map.getOutputSizes(ImageFormat.JPEG));
        features.videoSizes = convert(map == null ? null : map.getOutputSizes(android.media.MediaRecorder.class));
        features.previewSizes = convert(map == null ? null : map.getOutputSizes(SurfaceTexture.class));
        features.supportedFlashValues = new ArrayList<>();
        Boolean flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (flash != null && flash) {
            features.supportedFlashValues.addAll(Arrays.asList("flash_off", "flash_auto", "flash_on", "flash_torch"));
        }
        features.supportedFocusValues = new ArrayList<>();
        int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (afModes != null) {
            for (int mode : afModes) {
                if (mode == CameraMetadata.CONTROL_AF_MODE_AUTO) {
                    features.supportedFocusValues.add("focus_mode_auto");
                    features.supportedFocusValues.add("focus_mode_locked");
                } else if (mode == CameraMetadata.CONTROL_AF_MODE_MACRO) {
                    features.supportedFocusValues.add("focus_mode_macro");
                } else if (mode == CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE) {
                    features.supportedFocusValues.add("focus_mode_continuous_picture");
                } else if (mode == CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO) {
                    features.supportedFocusValues.add("focus_mode_continuous_video");
                } else if (mode == CameraMetadata.CONTROL_AF_MODE_EDOF) {
                    features.supportedFocusValues.add("focus_mode_edof");
                }
            }
        }
        Integer afRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        Integer aeRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        features.maxNumFocusAreas = afRegions == null ? 0 : afRegions;
        features.maxNumMeteringAreas = aeRegions == null ? 0 : aeRegions;
        int[] stabilization = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        features.supportsVideoStabilization = stabilization != null && stabilization.length > 1;
        android.util.Range<Long> exposure = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        if (exposure != null) {
            features.minExposureTime = exposure.getLower();
            features.maxExposureTime = exposure.getUpper();
        }
        Float minFocus = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        features.maxFocusDistance = minFocus == null ? 0 : minFocus;
        return features;
    }

    @Override
    public boolean isFrontFacing() {
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
    }

    @Override
    public int getCameraOrientation() {
        Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return orientation == null ? 0 : orientation;
    }

    @Override
    public void setDisplayOrientation(int degrees) {
        displayOrientation = degrees;
    }

    @Override
    public int getDisplayOrientation() {
        return displayOrientation;
    }

    @Override
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setPictureSize(int width, int height) {
        pictureSize = new Size(width, height);
    }

    @Override
    public Size getPictureSize() {
        return pictureSize;
    }

    @Override
    public void setPreviewSize(int width, int height) {
        previewSize = new Size(width, height);
        if (previewTexture != null) {
            previewTexture.setDefaultBufferSize(width, height);
        }
    }

    @Override
    public Size getPreviewSize() {
        return previewSize;
    }

    /** camera2 previews go to a surface; the format is the surface's. */
    @Override
    public void setPreviewFormat(int format) {
    }

    /** camera2 picks the frame rate from the requests' target range. */
    @Override
    public void setPreviewFrameRate(int fps) {
    }

    @Override
    public void setJpegQuality(int quality) {
        jpegQuality = quality;
    }

    @Override
    public SupportedValues setColorEffect(String value) {
        return null;
    }

    @Override
    public void setFlashValue(String flashValue) {
        this.flashValue = flashValue;
        updatePreview();
    }

    @Override
    public String getFlashValue() {
        return flashValue;
    }

    @Override
    public void setFocusValue(String focusValue) {
        this.focusValue = focusValue;
        updatePreview();
    }

    @Override
    public boolean setFocusDistance(float focusDistance) {
        if (previewBuilder == null) {
            return false;
        }
        previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF);
        previewBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, focusDistance);
        repeat();
        return true;
    }

    @Override
    public boolean supportsAutoFocus() {
        return "focus_mode_auto".equals(focusValue) || "focus_mode_locked".equals(focusValue) || "focus_mode_macro".equals(focusValue);
    }

    @Override
    public boolean isFocusLocked() {
        return "focus_mode_locked".equals(focusValue);
    }

    @Override
    public boolean canFocus() {
        return supportsAutoFocus() || focusValue.startsWith("focus_mode_continuous");
    }

    @Override
    public boolean setFocusAndMeteringArea(List<Area> areas) {
        Rect sensor = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        regions = new ArrayList<>();
        for (Area area : areas) {
            int left = (area.rect.left + 1000) * sensor.width() / 2000;
            int top = (area.rect.top + 1000) * sensor.height() / 2000;
            int right = (area.rect.right + 1000) * sensor.width() / 2000;
            int bottom = (area.rect.bottom + 1000) * sensor.height() / 2000;
            regions.add(new MeteringRectangle(new Rect(left, top, right, bottom), area.weight));
        }
        updatePreview();
        Integer af = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        return af != null && af > 0;
    }

    @Override
    public void clearFocusAndMetering() {
        regions = null;
        updatePreview();
    }

    @Override
    public void autoFocus(AutoFocusCallback callback) {
        if (session == null || !supportsAutoFocus()) {
            callback.onAutoFocus(false);
            return;
        }
        try {
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            CameraCaptureSession.CaptureCallback watcher = new CameraCaptureSession.CaptureCallback() {
                private boolean done;

                @Override
                public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest request, TotalCaptureResult result) {
                    Integer state = result.get(CaptureResult.CONTROL_AF_STATE);
                    if (done) {
                        return;
                    }
                    if (state == null) {
                        finish(false);
                    } else if (state == CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED || state == CameraMetadata.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                        finish(state == CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED);
                    }
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession s, CaptureRequest request, CaptureFailure failure) {
                    if (!done) {
                        finish(false);
                    }
                }

                private void finish(boolean focused) {
                    done = true;
                    repeat();
                    callback.onAutoFocus(focused);
                }
            };
            session.capture(previewBuilder.build(), watcher, handler);
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            session.setRepeatingRequest(previewBuilder.build(), watcher, handler);
        } catch (CameraAccessException e) {
            callback.onAutoFocus(false);
        }
    }

    @Override
    public void cancelAutoFocus() {
        if (session == null) {
            return;
        }
        try {
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            session.capture(previewBuilder.build(), null, handler);
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setZoom(int zoom) {
        this.zoom = zoom;
        updatePreview();
    }

    @Override
    public int getZoom() {
        return zoom;
    }

    @Override
    public void setLocationInfo(Location location) {
        this.location = location;
    }

    @Override
    public void removeLocationInfo() {
        location = null;
    }

    /** camera2 has no shutter sound of its own; the app plays none. */
    @Override
    public void enableShutterSound(boolean enabled) {
    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) throws CameraControllerException {
        previewTexture = texture;
        if (previewSize != null) {
            texture.setDefaultBufferSize(previewSize.width, previewSize.height);
        }
        previewSurface = new Surface(texture);
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) throws CameraControllerException {
        previewSurface = holder.getSurface();
    }

    /** camera2 hands preview frames to an ImageReader, not to a byte callback. */
    @Override
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
    }

    @Override
    public void addCallbackBuffer(byte[] buffer) {
    }

    /** Applies flash, focus, zoom and areas to a request. */
    private void apply(CaptureRequest.Builder builder) {
        switch (flashValue) {
            case "flash_auto":
                builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
                break;
            case "flash_on":
                builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                break;
            case "flash_torch":
                builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
                break;
            default:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
        }
        int af;
        switch (focusValue) {
            case "focus_mode_continuous_picture": af = CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE; break;
            case "focus_mode_continuous_video": af = CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO; break;
            case "focus_mode_macro": af = CameraMetadata.CONTROL_AF_MODE_MACRO; break;
            case "focus_mode_edof": af = CameraMetadata.CONTROL_AF_MODE_EDOF; break;
            case "focus_mode_infinity":
            case "focus_mode_fixed": af = CameraMetadata.CONTROL_AF_MODE_OFF; break;
            default: af = CameraMetadata.CONTROL_AF_MODE_AUTO;
        }
        builder.set(CaptureRequest.CONTROL_AF_MODE, af);
        Rect sensor = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (sensor != null && zoom > 0) {
            float ratio = 1 + zoom / 10f;
            int dx = (int) (sensor.width() * (1 - 1 / ratio) / 2);
            int dy = (int) (sensor.height() * (1 - 1 / ratio) / 2);
            builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(dx, dy, sensor.width() - dx, sensor.height() - dy));
        }
        if (regions != null && !regions.isEmpty()) {
            MeteringRectangle[] array = regions.toArray(new MeteringRectangle[0]);
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, array);
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, array);
        } else {
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, null);
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, null);
        }
    }

    private void repeat() {
        try {
            if (session != null) {
                session.setRepeatingRequest(previewBuilder.build(), null, handler);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void updatePreview() {
        if (previewBuilder != null) {
            apply(previewBuilder);
            repeat();
        }
    }

    @Override
    public void startPreview() throws CameraControllerException {
        if (previewSurface == null) {
            throw new CameraControllerException();
        }
        Size size = pictureSize != null ? pictureSize : new Size(1920, 1080);
        if (imageReader != null) {
            imageReader.close();
        }
        imageReader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 2);
        CountDownLatch configured = new CountDownLatch(1);
        try {
            previewBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(previewSurface);
            apply(previewBuilder);
            device.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession s) {
                    session = s;
                    repeat();
                    configured.countDown();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession s) {
                    configured.countDown();
                }
            }, handler);
            configured.await(5, TimeUnit.SECONDS);
        } catch (CameraAccessException | InterruptedException e) {
            throw new CameraControllerException(e);
        }
        if (session == null) {
            throw new CameraControllerException();
        }
    }

    @Override
    public void stopPreview() {
        if (session != null) {
            session.close();
            session = null;
        }
    }

    @Override
    public void takePicture(PictureCallback raw, PictureCallback jpeg, ErrorCallback error) {
        if (session == null) {
            error.onError();
            return;
        }
        imageReader.setOnImageAvailableListener(reader -> {
            Image image = reader.acquireNextImage();
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            image.close();
            if (jpeg != null) {
                jpeg.onPictureTaken(bytes);
            }
        }, handler);
        try {
            CaptureRequest.Builder still = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            still.addTarget(imageReader.getSurface());
            apply(still);
            still.set(CaptureRequest.JPEG_ORIENTATION, rotation);
            still.set(CaptureRequest.JPEG_QUALITY, (byte) jpegQuality);
            if (location != null) {
                still.set(CaptureRequest.JPEG_GPS_LOCATION, location);
            }
            session.capture(still.build(), null, handler);
        } catch (CameraAccessException e) {
            error.onError();
        }
    }
}
