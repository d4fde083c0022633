/*
 * Builds a preset filter group of eight adjustment filters, created in a fixed order and
 * configured in onInit after the base group has initialized them. Each field is filled from
 * getFilters by the index at which createFilters added that filter, so the two lists must stay in
 * step.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRExposureFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSDongJingAiQing extends GPUImageFilterGroup {

    LRWhiteBalanceFilter whiteBalanceFilter;//LRWhiteBalance
    LRContrastFilter contrastFilter;//LRcontrast
    LRExposureFilter exposureFilter;//LRexposure
    LRHslFilter hslFilter;//LRHsl
    LRSplitToneFilter splitToneFilter;//LRSplitTone
    LRVignetteFilter vignetteFilter;//LRVignette
    LRSaturationFilter saturationFilter;//LRsaturation
    LRVibranceFilter vibranceFilter;//LRVibrance


    public RSDongJingAiQing(Context context) {
        super(createFilters(context));
    }

    private static List<GPUImageFilter> createFilters(Context context) {
        List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();


        // The list order is the rendering order: white balance first and vibrance last, regardless
        // of the order the setters run in onInit.
        filters.add(new LRWhiteBalanceFilter());//LRWhiteBalance
        filters.add(new LRContrastFilter());//LRcontrast
        filters.add(new LRExposureFilter());//LRexposure
        filters.add(new LRHslFilter());//LRHsl
        filters.add(new LRSplitToneFilter());//LRSplitTone
        filters.add(new LRVignetteFilter());//LRVignette
        filters.add(new LRSaturationFilter());//LRsaturation
        filters.add(new LRVibranceFilter());//LRVibrance

        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Indices 0 to 7 mirror the add calls in createFilters; a mismatch throws
        // ClassCastException on the cast.
        whiteBalanceFilter = (LRWhiteBalanceFilter)getFilters().get(0);
        contrastFilter = (LRContrastFilter)getFilters().get(1);
        exposureFilter = (LRExposureFilter)getFilters().get(2);
        hslFilter = (LRHslFilter)getFilters().get(3);
        splitToneFilter = (LRSplitToneFilter)getFilters().get(4);
        vignetteFilter = (LRVignetteFilter)getFilters().get(5);
        saturationFilter = (LRSaturationFilter)getFilters().get(6);
        vibranceFilter = (LRVibranceFilter)getFilters().get(7);

        whiteBalanceFilter.setTemperature(5);//LRWhiteBalance
        contrastFilter.setContrast(-31);//LRcontrast
        exposureFilter.setExposure(1.43f);//LRexposure
        // Only saturation bands are touched: red and orange go down 15, while aqua, blue and
        // purple go up 15.
        hslFilter.setAmountRedSature(-15);//LRHsl
        hslFilter.setAmountOrangeSature(-15);
        hslFilter.setAmountAquaSature(15);
        hslFilter.setAmountBlueSature(15);
        hslFilter.setAmountPurpleSature(15);
        splitToneFilter.setBalance(52f);//LRSplitTone
        splitToneFilter.setHightlightHue(204f);
        splitToneFilter.setHightlightSaturation(16f);
        splitToneFilter.setShadowHue(308f);
        splitToneFilter.setShadowSaturation(7f);
        // Vibrance is set before saturation here, yet saturation still runs first because it sits
        // at index 6 in the chain.
        vibranceFilter.setAmountPercent(10);//LRVibrance
        saturationFilter.setSaturation(20);
        // Roundness is left untouched here, unlike the vignette settings in the other presets.
        vignetteFilter.setmVignetteAmount(-36f);//LRVignette
        vignetteFilter.setmVignetteMidpoint(57f);
        vignetteFilter.setmVignetteFeather(74f);

        Log.i("filter","init RSDongJingAiQing");

    }


}
