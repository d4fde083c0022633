/*
 * Wraps one HSL stage in a filter group. After the group initializes it, onInit sets a preset:
 * saturation -100 on all eight hue ranges, followed by a separate luminance amount for each hue.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 麻辣天使
 */
public class RSMalutianshi extends GPUImageFilterGroup {
    public LRHslFilter hslFilter;

    public RSMalutianshi(Context context) {
        super(createFilters(context));
    }

    public static List<GPUImageFilter> createFilters(Context context) {
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new LRHslFilter());
        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Index 0 is the single stage added in createFilters, and hslFilter stays null until this
        // line runs.
        hslFilter = (LRHslFilter) getFilters().get(0);

        hslFilter.setAmountRedSature(-100.0f);
        hslFilter.setAmountOrangeSature(-100.0f);
        hslFilter.setAmountYellowSature(-100.0f);
        hslFilter.setAmountGreenSature(-100.0f);
        hslFilter.setAmountAquaSature(-100.0f);
        hslFilter.setAmountBlueSature(-100.0f);
        hslFilter.setAmountPurpleSature(-100.0f);
        hslFilter.setAmountMagentaSature(-100.0f);

        // Luminance amounts run from +25 for red down to -20 for magenta. Blue is left at 0, and
        // green and aqua take half steps of -2.5 and +12.5.
        hslFilter.setAmountRedLum(25.0f);
        hslFilter.setAmountOrangeLum(19.0f);
        hslFilter.setAmountYellowLum(18.0f);
        hslFilter.setAmountGreenLum(-2.5f);
        hslFilter.setAmountAquaLum(12.5f);
        hslFilter.setAmountBlueLum(0.0f);
        hslFilter.setAmountPurpleLum(-15.0f);
        hslFilter.setAmountMagentaLum(-20.0f);

        Log.i("filter", "malutianshi");
    }
}
