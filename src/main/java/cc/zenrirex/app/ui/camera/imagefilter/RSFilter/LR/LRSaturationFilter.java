package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

public class LRSaturationFilter extends GPUImageSaturationFilter {
    private float amount;

    @Override
    public void onInit() {
        super.onInit();
        setSaturation(amount);
    }

    /**
     * GPUImage's onInitialized sends its stored (already mapped) value through the setter again;
     * the slider value is sent once more so that it is mapped only once.
     */
    @Override
    public void onInitialized() {
        float slider = amount;
        super.onInitialized();
        setSaturation(slider);
    }

    /**
     * A slider of -100 gives 0.0, 0 gives 1.0 and +100 gives 2.0.
     */
    @Override
    public void setSaturation(float saturation) {
        amount = saturation;
        super.setSaturation((100.0f + saturation) / 100.0f);
    }
}
