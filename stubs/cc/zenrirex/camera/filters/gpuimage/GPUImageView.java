// TEMP (filters): stands in for cc.zenrirex.camera.filters.gpuimage.GPUImageView until its owner lands it.
package cc.zenrirex.camera.filters.gpuimage;

import android.graphics.Bitmap;

public class GPUImageView {
    public void setSync(boolean sync) {
    }

    public void setImage(Bitmap bitmap) {
    }

    public void deleteImage() {
    }

    public void setFilter(GPUImageFilter filter) {
    }
}
