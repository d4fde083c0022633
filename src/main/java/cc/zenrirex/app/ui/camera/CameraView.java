/*
 * Runs a legacy android.hardware.Camera preview on a TextureView and handles tap-to-focus, pinch
 * zoom, flash cycling, front/back switching and JPEG capture. initPreview must come first: it
 * stores the activity and view and registers this object as touch, surface-texture and shake
 * listener. When the texture becomes available, mHandler is created and a delayed task opens the
 * camera, sets orientation, sizes and flash, starts the preview and sets previewReady, which gates
 * touches and captures. takePicture clears previewReady, and onPictureTaken writes the file on a
 * worker thread that posts 1 or 0 to mHandler. handleMessage then releases the camera and reports
 * to OnCameraSelectListener.
 */
package cc.zenrirex.app.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.PictureUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Camera掌控中心
 */
public class CameraView implements Callback, PictureCallback, AutoFocusCallback, TextureView.SurfaceTextureListener,
        View.OnTouchListener, ShakeListener$OnShakeListener{
	public static final String TAG = CameraView.class.getSimpleName();

    private TextureView cameraSurfaceView;
	/**
	 * Created in onSurfaceTextureAvailable with this object as its Callback, and set to null when
	 * the texture is destroyed; the capture thread posts 1 for success and 0 for failure to it.
	 */
	Handler mHandler;
	Activity activity;
	/**
	 * Null whenever no camera is open; releaseCamera always leaves it null.
	 */
	Camera mCamera;
	SurfaceTexture surfaceTexture;
	Context context;
	/**比例
     * 4:3  -> 43
     * 16:9 -> 169
     * 默认 4:3
     */
	private int aspectRatio = 43;
	/**
	 * Orders sizes widest first, so the size loops stop at the widest size whose shape matches
	 * aspectRatio.
	 */
	private CameraSizeComparator sizeComparator = new CameraSizeComparator();
	/**
	 * Acts as a counter rather than a fixed mode: cycleFlashMode applies mode flashMode % 3 (0
	 * off, 1 on, 2 auto) and then increments it, and releaseCamera resets it to 0.
	 */
	int flashMode = FLASH_OFF;
	/**
	 * Holds 0 or 1 and is passed straight to Camera.open; toggleCamera flips it between the two.
	 */
	int cameraId = CAMERA_FACE_BACK;
	private static final int CAMERA_FACE_FRONT = 1;
    private static final int CAMERA_FACE_BACK = 0;
    private static final int FLASH_OFF = 0;
    private static final int FLASH_ON = 1;
    private static final int FLASH_AUTO = 2;
    

	private FocusView mFocusView;
	/**
	 * Side length of the focus box in the camera's -1000..1000 area coordinates, so 300 covers 15%
	 * of each axis.
	 */
	static final int FOCUS_AREA_DEFAULT_SIZE = 300;
	private float focusAreaSize = FOCUS_AREA_DEFAULT_SIZE;

	private OnCameraSelectListener onCameraSelectListener;
    /**
     * Finger spacing in pixels from the previous pinch event; it is seeded when a second pointer
     * goes down and updated on every zoom move.
     */
    private float lastPinchDistance;
    /**
     * Vertical offset subtracted from the raw screen Y so that touch points line up with the
     * preview view's own coordinates.
     */
    private int topDistance;
    private int screenDensity;
    /**
     * Minimum change in finger spacing, in pixels, before one zoom step is taken; 0 means any
     * change counts, and only high-density screens raise it to 10.
     */
    private int pinchThreshold = 0;
    /**
     * Set after the preview starts and after each autofocus completes, and cleared by takePicture;
     * onTouch and takePicture do nothing while it is false.
     */
    boolean previewReady = false;
    
    /**
     * Default save folder on external storage; onPictureTaken replaces it with dirPath when that
     * is non-empty.
     */
    private String saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ResoCamera/";
    
	/** 存放图片的公有目录名称 */
	private String dirPath;

    public CameraView(Context context) {
        this.context = context;
    }
    
    /**
     * Bounds x to [min, max], e.g. clamp(1150, -1000, 1000) returns 1000.
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }
    
    /**
     * Maps a touch point in view pixels to a square in the camera's -1000..1000 area space, with
     * view Y becoming sensor X and inverted view X becoming sensor Y. Example on a 1080×1440 view
     * with size 300 and coefficient 1: a tap at (540, 720) gives centre (0, 0) and Rect(-150,
     * -150, 150, 150). A tap at (0, 0) gives centre (-1000, 1000) and Rect(-1000, 850, -700,
     * 1000).
     */
    private Rect calculateTapArea(float x, float y, float coefficient) {
        float focusAreaSize = this.focusAreaSize;
        // The box is 300 units for focusing and 600 for metering at the default size, since
        // autoFocusAt passes coefficients 1 and 2.
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        // 屏幕坐标映射到旋转了90度的传感器坐标系 (-1000 ~ 1000)
        int centerX = (int) (y / cameraSurfaceView.getHeight() * 2000 - 1000);
        int centerY = (int) ((1 - x / cameraSurfaceView.getWidth()) * 2000 - 1000);

        // Right and bottom are built from the already clamped left and top. A box pushed against
        // -1000 therefore keeps its full size, while one pushed against 1000 is cut short, as in
        // the (0, 0) example.
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);
        int right = clamp(left + areaSize, -1000, 1000);
        int bottom = clamp(areaSize + top, -1000, 1000);
        return new Rect(left, top, right, bottom);
    }
    
    /**
     * Computes the preview rotation from the sensor's mounting angle and the current display
     * rotation and passes it to setDisplayOrientation; scheduleCameraOpen calls it right after
     * opening.
     */
    private void applyDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        int degrees = 0;

        CameraInfo cameraInfo = new CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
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
                break;
        }
        
        Log.i("camera", "degrees:" + degrees);
        
        int result;
        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
        	Log.i("camera", "info-orientation:" + cameraInfo.orientation);
            // Front sensors add the display rotation and then mirror the result, e.g. sensor 270
            // at rotation 0 gives 270, then (360 - 270) % 360 = 90.
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back sensors subtract the display rotation, and adding 360 keeps the value
            // non-negative, e.g. sensor 90 at rotation 90 gives (90 - 90 + 360) % 360 = 0.
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        
        Log.i("camera", "result:" + result);
        
		camera.setDisplayOrientation(result);
    }
    
    /**
     * Moves the zoom by at most one step per move event, never below 0 or above getMaxZoom(), and
     * writes the parameters back to the camera straight away.
     */
    private void adjustZoom(MotionEvent event, Camera.Parameters cameraParams) {
        int maxZoom = cameraParams.getMaxZoom();
        int zoom = cameraParams.getZoom();
        float newDist = getFingerSpacing(event);
        // Example with pinchThreshold 10 and lastPinchDistance 200: a spacing of 215 raises the
        // zoom by one, 205 leaves it unchanged, and 185 lowers it by one.
        if (newDist > lastPinchDistance) {
            if (newDist - lastPinchDistance > pinchThreshold) { //zoom in
                if (zoom < maxZoom) {
                    zoom++;
                }
            }
        } else if (newDist < lastPinchDistance) {
            if (lastPinchDistance - newDist > pinchThreshold) { //zoom out
                if (zoom > 0) {
                    zoom--;
                }
            }
        }
        // Stored even when no step was taken, so the threshold is measured between consecutive
        // events, not from where the pinch began.
        lastPinchDistance = newDist;

        cameraParams.setZoom(zoom);
        mCamera.setParameters(cameraParams);
    }
    
    /**
     * Ensures a folder exists at the path, first deleting any plain file that occupies it; the
     * result of mkdirs is not checked.
     */
    private void createDirectory(String directoryPath) throws Exception {
        directoryPath = normalizePath(directoryPath);

        File directory = new File(directoryPath);
        if (!directory.isDirectory()) {
            if (directory.isFile()) {
                deleteFile(directoryPath);
            }

            directory.mkdirs();
        }
    }
    
    /**
     * Creates any missing parent folders and throws if mkdirs reports failure; an existing parent
     * is left as it is.
     */
    private void createParentDirectories(File file) throws Exception {
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            boolean mkdirs = parentFile.mkdirs();
            if (!mkdirs) {
                throw new Exception("create parent directory failure!");
            }
        }
    }
    
    /**
     * Euclidean distance in pixels between pointers 0 and 1, so the event must carry at least two
     * pointers.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }
    
    private File ensureFileCreated(File file) throws Exception {
        createParentDirectories(file);
        // createNewFile returns false when the file already exists, which also ends in the
        // exception; getOrCreateFile calls this only when no file is present.
        boolean createFile = file.createNewFile();
        if (!createFile) {
            throw new Exception("create file failure!");
        }
        return file;
    }

    /**
     * Returns the file at the path, creating it empty along with its parents when absent; a folder
     * at that path is deleted recursively first.
     */
    private File getOrCreateFile(String filePath) throws Exception {
        filePath = normalizePath(filePath);

        File file = new File(filePath);
        if (!file.isFile()) {
            if (file.isDirectory()) {
                deleteDirectory(filePath);
            }

            file = ensureFileCreated(file);
        }
        return file;
    }
    
    /**
     * Opens the camera 10 ms later on the looper of the calling thread. The steps run in a fixed
     * order: release any old camera, open cameraId, set the display orientation, attach the
     * SurfaceTexture, choose preview and picture sizes, apply the flash, then start the preview.
     * previewReady is set only if every step succeeds; any exception is printed and the flag keeps
     * its old value.
     */
    private void scheduleCameraOpen() {
        int delayMillis = 10;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    final CameraView me = CameraView.this;

                    me.releaseCamera();
                    me.mCamera = Camera.open(me.cameraId);
                    me.applyDisplayOrientation(activity, me.cameraId, me.mCamera);
                    me.mCamera.setPreviewTexture(me.surfaceTexture);
                    me.configurePreviewSize();
                    me.configurePictureSize();
                    // releaseCamera has just reset flashMode to 0, so this applies the off mode
                    // and leaves the counter at 1 when the camera lists off among several flash
                    // modes.
                    me.selectFlashMode(me.flashMode);
                    me.mCamera.startPreview();
                    
                    me.previewReady = true;
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }
    
    /**
     * Deletes a folder depth-first, removing files and subfolders before the folder itself. It
     * throws FileNotFoundException if the path is not a folder, and the result of the final delete
     * is ignored.
     */
    private void deleteDirectory(String directoryPath) throws Exception {
        directoryPath = normalizePath(directoryPath);
        File directory = getExistingDirectory(directoryPath);

        File[] listFiles = directory.listFiles();
        for (File file : listFiles) {
            if (file.isDirectory()) {
                deleteDirectory(file.getAbsolutePath());
            } else if (file.isFile()) {
                deleteFile(file.getAbsolutePath());
            }
        }

        directory.delete();
    }
    
    /**
     * Returns the path as a File only when it names an existing folder; otherwise it throws
     * FileNotFoundException.
     */
    private File getExistingDirectory(String directoryPath) throws FileNotFoundException {
        directoryPath = normalizePath(directoryPath);

        File directory = new File(directoryPath);
        if (!directory.isDirectory()) {
            throw new FileNotFoundException("folder not found!");
        }

        return directory;
    }
    
    /**
     * Stops and frees the camera and leaves mCamera null, so it can be called when no camera is
     * open. It cancels focus, drops the preview callback and texture, and stops the preview before
     * releasing; if any of those steps throws, the catch still releases the camera.
     */
    final void releaseCamera() {
        try {
            if (mCamera != null) {
                mCamera.cancelAutoFocus();
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewTexture(null);
                mCamera.stopPreview();
                mCamera.release();
            }
            // Resets the flash counter so that the next open starts from the off mode.
            flashMode = 0;
            mCamera = null;
        } catch (Exception e) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            e.printStackTrace();
        }
        
    }
    
    /**
     * Throws FileNotFoundException when no file exists at the path, and a plain Exception when the
     * delete itself fails.
     */
    private void deleteFile(String filePath) throws Exception {
        File file = getExistingFile(normalizePath(filePath));
        boolean deleteFile = file.delete();
        if (!deleteFile) {
            throw new Exception("delete file failure");
        }
    }
    
    /**
     * Turns backslashes into forward slashes, e.g. a\b becomes a/b; every file helper calls it,
     * and a second call changes nothing.
     */
    private String normalizePath(String filePath) {
        return filePath.replace("\\", "/");
    }
    
    /**
     * Tells the listener the new cameraId before closing the current camera and scheduling the new
     * one to open.
     */
    private void reopenCamera() {
        if (onCameraSelectListener != null) {
            onCameraSelectListener.onCameraPositionChanged(cameraId);
        }
        
        Log.i(TAG, "camera-camera-position:" + cameraId);
        releaseCamera();
        scheduleCameraOpen();
    }

    /**
     * With the sizes sorted widest first, each size is set in turn until one has a width/height
     * ratio within 1.1–1.4 when aspectRatio is 43, or within 1.5–1.7 when it is 169. Example with
     * aspectRatio 43 and the sizes 1920×1080 (1.78), 1440×1080 (1.33) and 640×480: the loop stops
     * at 1440×1080. If nothing matches, the last and narrowest size stays set; an empty list falls
     * back to the view's size.
     */
    final void configurePreviewSize() {
        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
        
        // Sorts the camera's list in place with the descending-width comparator.
        Collections.sort(supportedPreviewSizes, sizeComparator);
        
        if (supportedPreviewSizes.size() > 0) {
            for (Camera.Size size : supportedPreviewSizes) {
                params.setPreviewSize(size.width, size.height);
                
                if (size.width * 1.0 / size.height * 1.0 >= 1.1 && size.width * 1.0 / size.height * 1.0 <= 1.4 && aspectRatio == 43) {
                    break;
                } else if (size.width * 1.0 / size.height * 1.0 >= 1.5 && size.width * 1.0 / size.height * 1.0 <= 1.7 && aspectRatio == 169) {
                    break;
                }
            }
        } else {
        	params.setPreviewSize(cameraSurfaceView.getWidth(), cameraSurfaceView.getHeight());
        }
        mCamera.setParameters(params);
    }
    
    private File getExistingFile(String filePath) throws FileNotFoundException {
        filePath = normalizePath(filePath);

        File file = new File(filePath);
        if (!file.isFile()) {
            throw new FileNotFoundException("file not found!");
        }

        return file;
    }
    
    /**
     * Chooses the picture size by the same ratio rule as configurePreviewSize, and leaves the size
     * unchanged when the list is empty. It then requests JPEG output at quality 100.
     */
    final void configurePictureSize() {
        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> supportedPictureSizes = params.getSupportedPictureSizes();
        
        Collections.sort(supportedPictureSizes, sizeComparator);
        
        for (Camera.Size size : supportedPictureSizes) {
            params.setPictureSize(size.width, size.height);
            
            if (size.width * 1.0 / size.height * 1.0 >= 1.1 && size.width * 1.0 / size.height * 1.0 <= 1.4 && aspectRatio == 43) {
                break;
            } else if (size.width * 1.0 / size.height * 1.0 >= 1.5 && size.width * 1.0 / size.height * 1.0 <= 1.7 && aspectRatio == 169) {
            	break;
            }
        }
        
        params.setJpegQuality(100);
        
        params.setPictureFormat(PixelFormat.JPEG);
        mCamera.setParameters(params);
    }
    
    /**
     * Makes sure the FileUtil.FILE_CAMERA folder exists and returns a time-stamped name in it:
     * IMG, then the current milliseconds, then .jpg. The name is appended without adding a
     * separator.
     */
    final String getFileName() {
    	File f = new File(FileUtil.FILE_CAMERA);
    	if (!f.exists()) {
    		f.mkdirs();
    	}
    	
        return FileUtil.FILE_CAMERA + "IMG" + System.currentTimeMillis() + ".jpg";
    }
    
    /** 
     * 设置当前序号对应的闪光灯模式, 设置成功后序号加一.
     * 
     * @return 当前序号, 没有相机时为 -1, 不支持闪光灯时为 0
     */  
    public final int cycleFlashMode() {
        if (mCamera == null) {
            return -1;
        }
        Camera.Parameters cameraParams = mCamera.getParameters();
        List<String> flashModes = cameraParams.getSupportedFlashModes();
        // 检查是否支持闪光配置
        if (flashModes == null || flashModes.size() <= 1) {
            return 0;
        }
        
        // The listener receives the index about to be applied, not the incremented counter that is
        // returned.
        if (onCameraSelectListener != null) {
            onCameraSelectListener.onFlashModeChanged(flashMode % 3);
        }
        
        // Index 0 sets off, 1 sets on and 2 sets auto, e.g. a counter of 4 applies on and becomes
        // 5. If the chosen mode is unsupported, the counter does not move, so the next call tries
        // the same mode again. The default branch is reached only for a negative counter, because
        // Java's % keeps the sign.
        switch (flashMode % 3) {
        case FLASH_OFF:
            if (flashModes.contains(Parameters.FLASH_MODE_OFF)) {
                cameraParams.setFlashMode(Parameters.FLASH_MODE_OFF);
                flashMode++;
                mCamera.setParameters(cameraParams);
            }
            break;
        case FLASH_ON:
            if (flashModes.contains(Parameters.FLASH_MODE_ON)) {
                cameraParams.setFlashMode(Parameters.FLASH_MODE_ON);
                flashMode++;
                mCamera.setParameters(cameraParams);
            }
            break;
        case FLASH_AUTO:
            if (flashModes.contains(Parameters.FLASH_MODE_AUTO)) {
                cameraParams.setFlashMode(Parameters.FLASH_MODE_AUTO);
                flashMode++;
                mCamera.setParameters(cameraParams);
            }
            break;
        default:
            if (flashModes.contains(Parameters.FLASH_MODE_OFF)) {
                cameraParams.setFlashMode(Parameters.FLASH_MODE_OFF);
                flashMode++;
                mCamera.setParameters(cameraParams);
            }
            break;
        }
        // Returns the counter after the step, e.g. 1 after off was applied from 0.
        return flashMode;
    }
    
    /**
     * 手工切换flash mode
     *
     * @return flash mode
     */
    public final int selectFlashMode(int mode) {
        // Sets the counter and applies it at once through cycleFlashMode, so on success the
        // returned value is mode + 1.
        this.flashMode = mode;
        return cycleFlashMode();
    }
    
    /**
     * 调用系统拍照
     */
    public final void takePicture(int orientation, boolean square) {
        // Ignored unless a camera is open and previewReady is true, so a second tap before the
        // next focus or reopen does nothing.
        if (mCamera != null && previewReady) {
            this.square = square;
             
            // Only 0, 90 and 180 are stored; any other value, such as 270, keeps the previous
            // orientation.
            switch (orientation) {
            case 0:
                this.orientation = 0;
                break;
                
            case 90:
                this.orientation = 90;
                break;
                
            case 180:
                this.orientation = 180;
                break;
            }
            
            // The empty shutter callback is passed only when the open_voice preference is on,
            // which defaults to true.
            if (MainApp.getInstance().getPreferences().getBoolean("open_voice", true)) {
				mCamera.takePicture(shutterCallback, null, this);
			} else {
				mCamera.takePicture(null, null, this);
			}
            
            
            // Blocks further touches and captures until onAutoFocus or the next camera open sets
            // the flag again.
            previewReady = false;
        }
    }
    
    /**
     * Read by the capture thread: when true, the saved image is cropped to a height×height square
     * from its top-left corner.
     */
    boolean square;
    /**
     * Rotation in degrees that the capture thread turns into the EXIF orientation tag; it starts
     * at 90.
     */
    int orientation = 90;
    
    /**
     * 快门
     */
    private ShutterCallback shutterCallback = new ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };
    
    /**
     * Must be called before the texture becomes available. It stores the activity and view,
     * records aspectRatio, registers the shake, touch and surface-texture listeners, and reads the
     * screen density that onSurfaceTextureAvailable uses. It passes maxHeight and maxHeight × 4/3
     * (or × 16/9) to measure, e.g. 1080 and 1440 for 4:3; any other ratio value skips the measure
     * call.
     */
    public void initPreview(Activity activity, TextureView cameraSurfaceView, int maxHeight, int aspectRatio) {
    	this.activity = activity;
		this.cameraSurfaceView = cameraSurfaceView;
		
		this.aspectRatio = aspectRatio;
        if (this.aspectRatio == 43) {
    		this.cameraSurfaceView.measure(maxHeight, maxHeight * 4 / 3);
    	} else if (this.aspectRatio == 169) {
    		this.cameraSurfaceView.measure(maxHeight, maxHeight * 16 / 9);
    	}
    	
        ShakeListener.getInstance().setOnShakeListener(this);
        this.screenDensity = context.getResources().getDisplayMetrics().densityDpi; 
        cameraSurfaceView.setOnTouchListener(this);
        cameraSurfaceView.setSurfaceTextureListener(this);
    }
    
    /**
     * 对焦
     * 
     * @param event
     */
    public void autoFocusAt(MotionEvent event) {
        // Cancels any running focus and builds a focus box (coefficient 1) and a metering box
        // twice as large from the touch point in view coordinates. It switches to auto focus when
        // that mode is supported, sets each box with weight 1000 only when the device allows at
        // least one such area, then starts autoFocus with this object as the callback.
        if (mCamera != null) {
            mCamera.cancelAutoFocus();
            Rect focusRect = calculateTapArea(event.getRawX(), event.getRawY() - topDistance, 1f);
            Rect meteringRect = calculateTapArea(event.getRawX(), event.getRawY() - topDistance, 2f);

            Camera.Parameters cameraParams = mCamera.getParameters();
            List<String> supportedFocusModes = cameraParams.getSupportedFocusModes();
            
            if (supportedFocusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
                cameraParams.setFocusMode(Parameters.FOCUS_MODE_AUTO);
            }
            
            int maxFocusAreas = cameraParams.getMaxNumFocusAreas();
            if (maxFocusAreas > 0) {
                List<Area> focusAreas = new ArrayList<Area>();
                focusAreas.add(new Area(focusRect, 1000));
                cameraParams.setFocusAreas(focusAreas);
            }
            
            int maxMeteringAreas = cameraParams.getMaxNumMeteringAreas();
            if (maxMeteringAreas > 0) {
                List<Area> meteringAreas = new ArrayList<Area>();
                meteringAreas.add(new Area(meteringRect, 1000));
                cameraParams.setMeteringAreas(meteringAreas);
            }
            
            mCamera.setParameters(cameraParams);
            mCamera.autoFocus(this);
        }
    }
    
    /**
     * 切换摄像头
     *
     * @return 切换后的摄像头
     */
    public final int toggleCamera() {
        // Swaps between ids 0 and 1. The loop always breaks on its first pass, so with fewer than
        // two cameras reported nothing changes.
        final CameraInfo cameraInfo = new CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        
        for (int i = 1; i < cameraCount; i++) {
             
             Camera.getCameraInfo(i, cameraInfo);
             if (cameraId == CAMERA_FACE_BACK) {
                 cameraId = CAMERA_FACE_FRONT;
                 reopenCamera();
                 break;
             } else if (cameraId == CAMERA_FACE_FRONT) {
                 cameraId = CAMERA_FACE_BACK;
                 reopenCamera();
                 break;
             }
        }
        return cameraId;
    }
    
    /**
     * Forwards the shake listener's orientation to the listener's onShake.
     */
    @Override
    public void onDirectionChanged(int orientation) {
        if (onCameraSelectListener != null) {
            onCameraSelectListener.onShake(orientation);
        }
    }
    
    /**
     * Runs on the thread that created mHandler. The camera is released in every case, so a new
     * preview needs a reopen. what 0 reports a fixed error text, and what 1 reports photoPath as
     * the saved path. Returning false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        releaseCamera();
        System.gc();
        if (onCameraSelectListener != null) {
            switch (msg.what) {
                case 0:
                    onCameraSelectListener.onPictureResult(false, "相机出错啦!");
                    break;
                case 1:
                    onCameraSelectListener.onPictureResult(true, photoPath);
                    break;
            }
        }
        return false;
    }
    
    /**
     * Called when the focus request from autoFocusAt ends; success is ignored, the ring is
     * cleared, and touches and captures are enabled again.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (mFocusView != null) {
            mFocusView.clearFocusRing();
        }
        previewReady = true;
    }
    
    /**
     * Briefly holds FileUtil.FILE_TEMP; the capture thread then overwrites it with the final path
     * that handleMessage reports.
     */
    String photoPath;
    /**
     * 拍照回调
     */
    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        // Rejects the shot through the listener when no SD card is present or FileUtil reports
        // less than 10 available. Otherwise it prepares the save folder and a placeholder file and
        // saves on a new thread. Exceptions outside that thread are only printed, and no result is
        // reported.
        try {
            if (!FileUtil.checkSDCard()) {
            	if (onCameraSelectListener != null) {
            		onCameraSelectListener.onPictureResult(false, context.getString(R.string.weiba_sdcard_error));
				}
			} else if (((FileUtil.getAvailaleSize()) < 10)) {
			    if (onCameraSelectListener != null) {
			        onCameraSelectListener.onPictureResult(false, context.getString(R.string.weiba_has_no_enough_space));
			    }
			} else {
				// A non-empty dirPath also replaces saveDirectory for later shots.
				if (dirPath != null && !dirPath.equals("")) {
                    saveDirectory = dirPath;
                }
				
		        try {
                    FileUtil.createFolder(saveDirectory);
                } catch (Exception e) {
                }
		        photoPath = FileUtil.FILE_TEMP;
	            createDirectory(saveDirectory);
	            getOrCreateFile(photoPath);
	            
		        new Thread(new Runnable() {
	                @Override
	                public void run() {
	                	Bitmap bitmap = null;
	                    try {
	                    	// Saves into dirPath under IMG plus milliseconds plus .jpg when
	                    	// dirPath is set, and otherwise into FileUtil.FILE_CAMERA through
	                    	// getFileName.
	                    	String path = (dirPath != null && !dirPath.equals(""))
	                    			? new File(dirPath, "IMG" + System.currentTimeMillis() + ".jpg").getAbsolutePath()
	                    			: getFileName();
	                    	photoPath = path;
	                    	FileUtil.createFile(path);
	                    	// ExifInterface learns the format when made and saves only into a JPEG: the shot's bytes go in first.
	                    	try (FileOutputStream shot = new FileOutputStream(path)) { shot.write(data); }
	                        ExifInterface exif = new ExifInterface(photoPath);
	                        // 旋转角度转换为 EXIF 方向值
	                        switch (orientation) {
	                        // Degrees map to standard EXIF orientation values: 0 to 1 (normal), 90
	                        // to 6, 180 to 3 and 270 to 8; any other value leaves the tag unset.
	                        case 0:
	                        	exif.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
	                        	break;
	                        case 90:
	                        	exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
	                        	break;
	                        case 180:
	                        	exif.setAttribute(ExifInterface.TAG_ORIENTATION, "3");
	                        	break;
	                        case 270:
	                        	exif.setAttribute(ExifInterface.TAG_ORIENTATION, "8");
	                        	break;
	                        }
	                        
	                        // Front shots are decoded, flipped left to right by a -1 x-scale, and
	                        // optionally cropped; that bitmap is the one passed to the gallery.
	                        if (cameraId == CAMERA_FACE_FRONT) {
	                        	bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
	                        	
	                        	Matrix mtx = new Matrix();
								mtx.postScale(-1, 1);
				 				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
	                        	
	                        	if (square) {
	                        		// Crops from the top-left corner to height × height; if the
	                        		// image is taller than it is wide, createBitmap throws and
	                        		// message 0 is sent.
	                        		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getHeight(), bitmap.getHeight(), null, true);
								} 
				 				
				 				PictureUtils.addImageToGallery(context.getApplicationContext(), path, bitmap, orientation);
				                exif.saveAttributes();
				                mHandler.sendEmptyMessage(1);
			 				} else {
								// Back shots are decoded only when a square crop is needed;
								// otherwise the JPEG bytes are written to the file again and a
								// null bitmap is passed on.
								if (square) {
									bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				 					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getHeight(), bitmap.getHeight(), null, true);
				 					PictureUtils.addImageToGallery(context.getApplicationContext(), path, bitmap, orientation);
					                exif.saveAttributes();
					                mHandler.sendEmptyMessage(1);
				 				} else {
				 					try {
				 						System.gc();
										FileOutputStream fos = new FileOutputStream(photoPath);
										fos.write(data);
										fos.close();
									} catch (Exception e) {
										System.out.println(e);
									}
				 					PictureUtils.addImageToGallery(context.getApplicationContext(), path, null, orientation);
					                exif.saveAttributes();
					                mHandler.sendEmptyMessage(1);
				 				}
							}
	                        
	                    } catch (Exception e) {
	                    	// On any failure, the decoded bitmap is recycled and message 0 is
	                    	// posted, unless the texture was destroyed and mHandler is already
	                    	// null.
	                    	if (bitmap != null) {
                        		bitmap.recycle();
                        		bitmap = null;
			 				}
	                        e.printStackTrace();
	                        if (mHandler != null) {
	                            mHandler.sendEmptyMessage(0);
	                        }
	                    }
	                }
	            }).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    }
    
    /**
     * Keeps the texture for scheduleCameraOpen and sets pinchThreshold to 10 only for
     * DENSITY_HIGH, leaving it as it is for other densities. It schedules the camera open, starts
     * the shake listener and creates mHandler; the open runs 10 ms later, after mHandler exists.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surfaceTexture = surface;
        
        switch (screenDensity) {
         case DisplayMetrics.DENSITY_LOW:
             break;
         case DisplayMetrics.DENSITY_MEDIUM:
             break;
         case DisplayMetrics.DENSITY_HIGH:
            pinchThreshold = 10;
             break;
         case DisplayMetrics.DENSITY_XHIGH:
             break;
         }
        scheduleCameraOpen();
        ShakeListener.getInstance().start(context);
        
        mHandler = new Handler(CameraView.this);
    }
    
    /**
     * Releases the camera, stops the shake listener and drops mHandler; returning true tells the
     * TextureView it may release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        ShakeListener.getInstance().stop();
        mHandler = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Returns false, leaving the event unconsumed, when no camera is open or previewReady is
     * false; if reading the parameters fails, the event is consumed and ignored. With two or more
     * pointers, the second pointer going down records the spacing, and each move zooms when zoom
     * is supported; every multi-touch event clears the ring. A single finger draws the ring on
     * down and starts focusing on up.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mCamera == null || !previewReady) {
            return false;
        }
        
        Parameters cameraParams;
        try {
            cameraParams = mCamera.getParameters();
        } catch (RuntimeException e) {
        	e.printStackTrace();
            return true;
        }
        
        int action = event.getAction();
        if (event.getPointerCount() > 1) {
            if (action == MotionEvent.ACTION_POINTER_1_DOWN) {
                lastPinchDistance = getFingerSpacing(event);
            } else if (action == MotionEvent.ACTION_MOVE && cameraParams.isZoomSupported()) {
                mCamera.cancelAutoFocus();
                try {
                    adjustZoom(event, cameraParams);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (mFocusView != null) {
                mFocusView.clearFocusRing();
            }
        } else {
            if (action == MotionEvent.ACTION_DOWN) {
                if (mFocusView != null) {
                    mFocusView.clearFocusRing();
                    mFocusView.drawFocusAt(event.getRawX(), event.getRawY() - topDistance);
                }   
            } if (action == MotionEvent.ACTION_UP) {
                autoFocusAt(event);
            }
        }
        return true;
    }
    
    /**
     * A non-empty path redirects both the save folder and the photo name used by onPictureTaken.
     */
    public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	/**
	 * Size in the -1000..1000 area units used by calculateTapArea before the coefficient is
	 * applied.
	 */
	public void setFocusAreaSize(float focusAreaSize) {
        this.focusAreaSize = focusAreaSize;
    }

    public void setFocusView(FocusView focusView) {
        this.mFocusView = focusView;
    }
    
    public void setOnCameraSelectListener(OnCameraSelectListener onCameraSelectListener) {
        this.onCameraSelectListener = onCameraSelectListener;
    }
    
    /**
     * Pixel offset of the preview view's top from the top of the screen, subtracted from the raw
     * touch Y.
     */
    public void setTopDistance(int topDistance) {
        this.topDistance = topDistance;
    }

    /**
     * Camera Size Comparator
     *
     * Sort based on width
     * in decreasing order
     *
     */
    public static class CameraSizeComparator implements Comparator<Camera.Size>{

        /**
         * {@inheritDoc}
         */
        @Override
        public int compare(Camera.Size size1, Camera.Size size2) {
            // Equal widths compare as 0, and Collections.sort is stable, so sizes of equal width
            // keep the camera's own order.
            if(size1.width == size2.width){
                return 0;
            } else if(size1.width < size2.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }
    
    /**
     * Receives the index before each flash step and each capture result: success with the saved
     * path, or failure with a message. It also receives the new camera id before a switch and each
     * shake orientation change.
     */
    public interface OnCameraSelectListener {
        void onFlashModeChanged(int flashMode);
        void onPictureResult(boolean success, String result);
        void onCameraPositionChanged(int cameraPosition);
        void onShake(int orientation);
    }
    
}
