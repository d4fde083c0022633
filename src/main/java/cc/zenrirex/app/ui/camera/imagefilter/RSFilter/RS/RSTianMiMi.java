package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRExposureFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset look built from seven adjustment filters. All of its parameter values are fixed in
 * onInit.
 */
public class RSTianMiMi extends GPUImageFilterGroup {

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
     * The list order fixes the indices that onInit casts by. Reordering or inserting here must be
     * matched there, or the casts fail.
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
        // The group's own init runs first, so the member filters exist before their parameters are
        // set.
        super.onInit();
        whiteBalance = (LRWhiteBalanceFilter) filters.get(0);
        contrast = (LRContrastFilter) filters.get(1);
        exposure = (LRExposureFilter) filters.get(2);
        hsl = (LRHslFilter) filters.get(3);
        splitTone = (LRSplitToneFilter) filters.get(4);
        saturation = (LRSaturationFilter) filters.get(5);
        vibrance = (LRVibranceFilter) filters.get(6);

        // Fixed preset values. Each filter sets the unit and range of its own values.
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
