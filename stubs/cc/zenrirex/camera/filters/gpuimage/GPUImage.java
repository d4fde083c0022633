// TEMP (filters): stands in for cc.zenrirex.camera.filters.gpuimage.GPUImage until its owner lands it.
package cc.zenrirex.camera.filters.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap getBitmapWithFilterForVideo() {
        return image;
    }
}
