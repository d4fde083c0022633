package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

public class LRSharpenFilter extends GPUImageSharpenFilter {

    @Override
    public void onInit() {
        super.onInit();
        setSharpness(0.0f);
    }

    /**
     * The slider is divided by 150, so 150 gives 1.0 and 0 gives none.
     */
    @Override
    public void setSharpness(float sharpness) {
        super.setSharpness(sharpness / 150.0f);
    }

}
