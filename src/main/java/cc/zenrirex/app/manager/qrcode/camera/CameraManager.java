package cc.zenrirex.app.manager.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The back camera for the scanner: opened on a preview surface, handing single preview frames to the decoder. */
public final class CameraManager {
    private final Context context;
    private Camera camera;
    private Point cameraResolution;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
        camera.setDisplayOrientation(90);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The preview size, landscape as the sensor gives it. */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what: arg1 width, arg2 height, obj the NV21 bytes. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                }
            });
        }
    }
}
