package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

public class LRSharpenFilter extends GPUImageSharpenFilter {
    private float amount;

    @Override
    public void onInit() {
        super.onInit();
        setSharpness(amount);
    }

    /**
     * GPUImage's onInitialized sends its stored (already mapped) value through the setter again;
     * the slider value is sent once more so that it is mapped only once.
     */
    @Override
    public void onInitialized() {
        float slider = amount;
        super.onInitialized();
        setSharpness(slider);
    }

    /**
     * The slider is divided by 150, so 150 gives 1.0 and 0 gives none.
     */
    @Override
    public void setSharpness(float sharpness) {
        amount = sharpness;
        super.setSharpness(sharpness / 150.0f);
    }

}
