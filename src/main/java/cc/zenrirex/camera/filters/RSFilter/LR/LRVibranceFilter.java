package cc.zenrirex.camera.filters.RSFilter.LR;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;

/**
 * Vibrance from a -100..100 slider; 100 gives GPUImage vibrance 1.0.
 */
public class LRVibranceFilter extends GPUImageVibranceFilter {

    public void setAmountPercent(float percent) {
        setVibrance(percent / 100.0f);
    }
}
