/*
 * Defines a fixed colour look as a GPUImage filter group whose four stages run in list order: HSL,
 * saturation, split tone and vignette. createFilters builds the stages and the group constructor
 * takes them. onInit first lets the group initialize its children, then fetches each stage by
 * index into a public field and sets its preset values. The fields stay null until onInit has run.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚滚红尘
 */
public class RSGunGunHongChen extends GPUImageFilterGroup {
    public LRHslFilter hslFilter;
    public LRSaturationFilter saturationFilter ;
    public LRSplitToneFilter splitToneFilter;
    public LRVignetteFilter vignetteFilter;

    public RSGunGunHongChen(Context context) {
        super(createFilters(context));
    }

    public static List<GPUImageFilter> createFilters(Context context) {
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new LRHslFilter());
        filters.add(new LRSaturationFilter());
        filters.add(new LRSplitToneFilter());
        filters.add(new LRVignetteFilter());
        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The indices must match the order in createFilters. Reordering that list without changing
        // these casts throws ClassCastException at init.
        hslFilter = (LRHslFilter) getFilters().get(0);
        saturationFilter = (LRSaturationFilter) getFilters().get(1);
        splitToneFilter = (LRSplitToneFilter) getFilters().get(2);
        vignetteFilter = (LRVignetteFilter) getFilters().get(3);
        // Red saturation goes up by 25 and orange down by 45. The other six hues go to -100, the
        // lowest amount these presets use.
        hslFilter.setAmountRedSature(25.0f);
        hslFilter.setAmountOrangeSature(-45.0f);
        hslFilter.setAmountYellowSature(-100.0f);
        hslFilter.setAmountGreenSature(-100.0f);
        hslFilter.setAmountAquaSature(-100.0f);
        hslFilter.setAmountBlueSature(-100.0f);
        hslFilter.setAmountPurpleSature(-100.0f);
        hslFilter.setAmountMagentaSature(-100.0f);
        // This global saturation cut of 30 is applied by the next stage on top of the per-hue
        // amounts above.
        saturationFilter.setSaturation(-30.0f);
        splitToneFilter.setBalance(-20.0f);
        splitToneFilter.setHightlightHue(0.0f);
        splitToneFilter.setHightlightSaturation(24.0f);
        splitToneFilter.setShadowHue(54.0f);
        splitToneFilter.setShadowSaturation(24.0f);
        vignetteFilter.setmVignetteAmount(-56.0f);
        vignetteFilter.setmVignetteMidpoint(75.0f);
        vignetteFilter.setmVignetteFeather(67.0f);

        Log.i("filter", "init RSGunGunHongChen");
    }


}
