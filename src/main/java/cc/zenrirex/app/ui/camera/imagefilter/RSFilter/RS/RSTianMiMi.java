/*
 * Builds a fixed colour look as a GPUImage filter group: the static builder creates seven
 * adjustment filters in a set order, and the group runs them in that order. onInit fetches each
 * filter back by list index and writes its preset values into it. Because onInit casts by
 * position, the list order in buildFilters and the indices in onInit must change together.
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
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSTianMiMi extends GPUImageFilterGroup {

    /**
     * Typed handles on the group's own filter instances; they stay null until onInit runs.
     */
    LRWhiteBalanceFilter whiteBalance;
    LRContrastFilter contrast;
    LRExposureFilter exposure;
    LRHslFilter hsl;

    LRSplitToneFilter splitTone;
    LRSaturationFilter saturation;
    LRVibranceFilter vibrance;

    public RSTianMiMi(Context context) {
        super(buildFilters(context));
    }

    /**
     * Static because it runs while the super constructor call is still being built, so it can
     * touch no instance state; the position of each filter in this list is what onInit relies on.
     */
    private static List<GPUImageFilter> buildFilters(Context context) {
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new LRWhiteBalanceFilter());
        filters.add(new LRContrastFilter());
        filters.add(new LRExposureFilter());
        filters.add(new LRHslFilter());
        filters.add(new LRSplitToneFilter());
        filters.add(new LRSaturationFilter());
        filters.add(new LRVibranceFilter());
        return filters;
    }

    @Override
    public void onInit() {
        // The group initialises its member filters here first, so the presets below are written to
        // filters that are already initialised.
        super.onInit();
        // Each cast throws ClassCastException if the filter at that index is of another type.
        whiteBalance = (LRWhiteBalanceFilter) getFilters().get(0);
        contrast = (LRContrastFilter) getFilters().get(1);
        exposure = (LRExposureFilter) getFilters().get(2);
        hsl = (LRHslFilter) getFilters().get(3);
        splitTone = (LRSplitToneFilter) getFilters().get(4);
        saturation = (LRSaturationFilter) getFilters().get(5);
        vibrance = (LRVibranceFilter) getFilters().get(6);

        whiteBalance.setTemperature(5f);
        whiteBalance.setTint(5f);

        contrast.setContrast(-30f);

        exposure.setExposure(0.92f);

        hsl.setAmountOrangeSature(-15f);
        hsl.setAmountMagentaSature(-25f);

        splitTone.setBalance(43f);
        splitTone.setHightlightHue(48f);
        splitTone.setHightlightSaturation(5f);
        splitTone.setShadowHue(330f);
        splitTone.setShadowSaturation(15f);

        vibrance.setAmountPercent(10f);

        saturation.setSaturation(20f);

        Log.i("filter", "init RSTianMiMi");
    }
}
