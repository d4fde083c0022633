package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

public class LRSaturationFilter extends GPUImageSaturationFilter {

    @Override
    public void onInit() {
        super.onInit();
        setSaturation(0.0f);
    }

    /**
     * A slider of -100 gives 0.0, 0 gives 1.0 and +100 gives 2.0.
     */
    @Override
    public void setSaturation(float saturation) {
        super.setSaturation((100.0f + saturation) / 100.0f);
    }
}
