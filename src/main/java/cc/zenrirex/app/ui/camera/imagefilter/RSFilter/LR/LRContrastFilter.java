package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

public class LRContrastFilter extends GPUImageContrastFilter {
    private float amount;

    public LRContrastFilter() {
        this(0.0f);
    }

    /**
     * The slider value applied when the filter is initialised.
     */
    public LRContrastFilter(float contrast) {
        amount = contrast;
    }

    @Override
    public void onInit() {
        super.onInit();
        setContrast(amount);
    }

    /**
     * GPUImage's onInitialized sends its stored (already mapped) value through the setter again;
     * the slider value is sent once more so that it is mapped only once.
     */
    @Override
    public void onInitialized() {
        float slider = amount;
        super.onInitialized();
        setContrast(slider);
    }

    /**
     * Maps a signed slider to a contrast multiplier: +100 gives 1.6, 0 gives 1.0 and -100 gives
     * 0.5.
     */
    @Override
    public void setContrast(float contrast) {
        amount = contrast;
        if(contrast > 0.0f){
            super.setContrast(1.0f + 0.006f * contrast);
        }else{
            super.setContrast(1.0f - 0.005f * Math.abs(contrast));
        }
    }
}
