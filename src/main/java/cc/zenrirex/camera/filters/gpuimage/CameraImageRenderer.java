package cc.zenrirex.camera.filters.gpuimage;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Camera preview renderer: GPUImage's renderer fed by the camera's preview frames, with the
 * SurfaceTexture the camera previews into. Frames are taken only while rendering is on.
 */
public class CameraImageRenderer extends GPUImageRenderer {
    private SurfaceTexture surfaceTexture;
    private boolean render;

    public CameraImageRenderer(GPUImageFilter filter) {
        super(filter);
    }

    /**
     * Created on first use. Frames reach the renderer through the preview callback, so its
     * texture (name 0) is never updated and no GL context is needed on the calling thread.
     */
    public SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
        }
        return surfaceTexture;
    }

    public void setRender(boolean render) {
        this.render = render;
    }

    /**
     * Drops the last frame, so a restarted preview does not show a stale image.
     */
    public void stop() {
        deleteImage();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (render) {
            super.onPreviewFrame(data, camera);
        }
    }
}
