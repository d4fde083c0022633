package cc.zenrirex.app.manager.qrcode;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cc.zenrirex.app.activities.qrcode.ScannerActivity;
import cc.zenrirex.app.manager.qrcode.camera.CameraManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

/**
 * Runs the scan loop on the main thread: asks the camera for a frame, decodes it on a worker thread inside the
 * activity's crop rectangle, and hands a result to ScannerActivity.handleScanResult or asks for the next frame.
 * While waiting (the scanner's idle pause) no frame is asked for.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int DECODE = 1, DECODE_SUCCEEDED = 2, DECODE_FAILED = 3;

    private enum State { PREVIEW, SUCCESS, DONE }

    private final ScannerActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread = new HandlerThread("qr-decode");
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private State state = State.SUCCESS;
    private boolean wait;

    public CaptureActivityHandler(ScannerActivity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /** Decodes the frame turned upright (the sensor is landscape), within the crop rectangle. */
    private void decode(byte[] data, int width, int height) {
        byte[] upright = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                upright[x * height + height - y - 1] = data[y * width + x];
            }
        }
        Rect crop = activity.getCropRect();
        String text = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(upright, height, width,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (text == null) {
            obtainMessage(DECODE_FAILED).sendToTarget();
        } else {
            Message message = obtainMessage(DECODE_SUCCEEDED, text);
            Bundle bundle = new Bundle();
            bundle.putInt("DECODE_MODE", 10002);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (state == State.DONE) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            state = State.SUCCESS;
            activity.handleScanResult((String) message.obj, message.getData());
            restartPreviewAndDecode();
        } else if (message.what == DECODE_FAILED) {
            state = State.SUCCESS;
            restartPreviewAndDecode();
        }
    }

    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS && !wait) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public boolean isWait() {
        return wait;
    }

    public void setWait(boolean wait) {
        this.wait = wait;
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
