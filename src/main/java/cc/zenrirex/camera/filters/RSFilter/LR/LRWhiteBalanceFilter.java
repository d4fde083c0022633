package cc.zenrirex.camera.filters.RSFilter.LR;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class LRWhiteBalanceFilter extends GPUImageWhiteBalanceFilter {
    private float amount;

    @Override
    public void onInit() {
        super.onInit();
        setTemperature(amount);
    }

    /**
     * GPUImage's onInitialized sends its stored (already mapped) value through the setter again;
     * the slider value is sent once more so that it is mapped only once.
     */
    @Override
    public void onInitialized() {
        float slider = amount;
        super.onInitialized();
        setTemperature(slider);
    }

    // Maps the slider range -100..100 onto a colour temperature in kelvin
    @Override
    public void setTemperature(float f) {
        amount = f;
        // Slider 0 gives 6504 K, 100 gives 23000 K and -100 gives 2000 K.
        super.setTemperature(f >= 0.0f ? (((f / 100.0f) * 16496.0f) + 6504.0f) : ((((100.0f + f) / 100.0f) * 4504.0f) + 2000.0f));
    }
}
