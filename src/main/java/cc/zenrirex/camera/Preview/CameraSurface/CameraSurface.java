/*
 * Abstracts the view that shows the camera preview, so the same calls can drive a SurfaceView or a
 * TextureView. getView exposes it for layout, and setPreviewDisplay hands its surface to the
 * camera controller.
 */
package cc.zenrirex.camera.Preview.CameraSurface;

import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.view.View;

import cc.zenrirex.camera.CameraController.CameraController;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public interface CameraSurface {
    void stopPreview();
    void startPreview();
    void setFilterType(RSFilterAPI.RSFilterType type);
    View getView();
    void setFilter(GPUImageFilter filter);
    void release();
    void setVideoRecorder(MediaRecorder videoRecorder);
    void setTransform(Matrix matrix);
    void setPreviewDisplay(CameraController cameraController);
}
