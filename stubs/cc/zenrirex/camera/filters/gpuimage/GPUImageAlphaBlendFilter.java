// TEMP (filters): stands in for cc.zenrirex.camera.filters.gpuimage.GPUImageAlphaBlendFilter until its owner lands it.
package cc.zenrirex.camera.filters.gpuimage;

import android.graphics.Bitmap;

public class GPUImageAlphaBlendFilter extends GPUImageFilter {
    public GPUImageAlphaBlendFilter(float mix) {
    }

    public void setBitmap(Bitmap bitmap) {
    }
}
