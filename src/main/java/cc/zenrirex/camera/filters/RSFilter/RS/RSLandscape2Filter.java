/*
 * Groups a contrast stage, a saturation stage and an RSLandscape2ComponentFilter stage, run in
 * that order. onInit writes contrastAmount and saturationAmount into the first two stages.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSLandscape2Filter extends GPUImageFilterGroup {
    /**
     * Field initializers run after super(createFilters()) returns, so getFilters() already holds
     * the three stages and these fields are set at construction. The other presets fill their
     * fields only in onInit.
     */
    public LRContrastFilter contrastFilter = (LRContrastFilter) getFilters().get(0);
    public LRSaturationFilter saturationFilter = (LRSaturationFilter) getFilters().get(1);
    public RSLandscape2ComponentFilter componentFilter = (RSLandscape2ComponentFilter) getFilters().get(2);

    /**
     * onInit reads these two values, so only values set before it runs reach the stages through
     * it.
     */
    public float contrastAmount = 30.0f;
    public float saturationAmount = 10.0f;

    public RSLandscape2Filter() {
        super(createFilters());
    }

    public static List<GPUImageFilter> createFilters() {
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new LRContrastFilter());
        filters.add(new LRSaturationFilter());
        filters.add(new RSLandscape2ComponentFilter());
        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();

        contrastFilter.setContrast(contrastAmount);
        saturationFilter.setSaturation(saturationAmount);
    }
}
