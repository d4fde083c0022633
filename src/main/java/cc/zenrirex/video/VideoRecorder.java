package cc.zenrirex.video;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records the camera's preview frames (NV21, the camera's size) into a video file through the
 * app's encoder; the listener hears when recording starts, stops and the file is complete.
 */
public class VideoRecorder {
    public interface OnRecordCompleteListener {
        void onStartRecording();

        void onStopRecording();

        void onRecordComplete();
    }

    private static final int BIT_RATE = 1024 * 1024;
    private static final int FRAME_RATE = 20;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRecordCompleteListener listener;
    private VideoEncoding encoder;
    private String path;
    private boolean frontFacing;
    private int cameraWidth;
    private int cameraHeight;
    private int outputWidth;
    private int outputHeight;
    private int moduleIndex;
    private int rotation;
    private volatile boolean active;

    public VideoRecorder(Context context) {
        this.context = context;
    }

    public void setOnRecordCompleteListener(OnRecordCompleteListener listener) {
        this.listener = listener;
    }

    public void setFacigCamera(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

    public void setCameraSize(int width, int height) {
        cameraWidth = width;
        cameraHeight = height;
    }

    /** The cover chosen on screen; covers are drawn over the preview, the file keeps the whole frame. */
    public void setCurrentModuleIndex(int index) {
        moduleIndex = index;
    }

    /** Opens the file and starts taking frames; false when the encoder can't open it. */
    public boolean startRecording3(String path, int rotation) {
        if (cameraWidth == 0 || cameraHeight == 0) {
            return false;
        }
        this.path = path;
        this.rotation = rotation;
        // at most 640 on the long side, even sizes for the encoder
        float scale = Math.min(1f, 640f / Math.max(cameraWidth, cameraHeight));
        outputWidth = ((int) (cameraWidth * scale)) & ~1;
        outputHeight = ((int) (cameraHeight * scale)) & ~1;
        try {
            File parent = new File(path).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            encoder = new VideoEncoding(path);
            encoder.setEncodingParams(cameraWidth, cameraHeight, 0, 0, outputWidth, outputHeight, BIT_RATE, FRAME_RATE);
            if (!encoder.createMediaFiles(path, true, false)) {
                encoder = null;
                return false;
            }
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            e.printStackTrace();
            encoder = null;
            return false;
        }
        active = true;
        if (listener != null) {
            listener.onStartRecording();
        }
        return true;
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        if (active && data != null && data.length >= cameraWidth * cameraHeight * 3 / 2) {
            encoder.encodeFrame(data, cameraWidth, cameraHeight);
        }
    }

    public boolean isActive() {
        return active;
    }

    /** Finishes the file, or deletes it when discard; the listener hears of a kept file on the UI thread. */
    public void stopRecording(boolean discard) {
        if (!active) {
            return;
        }
        active = false;
        if (listener != null) {
            listener.onStopRecording();
        }
        VideoEncoding finishing = encoder;
        String finishingPath = path;
        encoder = null;
        new Thread(() -> {
            finishing.endEncoding();
            if (discard) {
                new File(finishingPath).delete();
            } else if (listener != null) {
                handler.post(() -> listener.onRecordComplete());
            }
        }).start();
    }

    /** The screen goes away: a running recording is dropped. */
    public void onPause() {
        stopRecording(true);
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}
