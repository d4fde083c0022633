/*
 * Wraps a single HSL stage in a filter group. After the group initializes that stage, onInit
 * stores it in hslFilter and sets a preset: red saturation up by 80, orange down by 90, and every
 * other hue at -100.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSHong extends GPUImageFilterGroup {
    public LRHslFilter hslFilter;

    public RSHong(Context context) {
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
        // Index 0 is the only entry createFilters adds, and hslFilter is null until this line
        // runs.
        hslFilter = (LRHslFilter) getFilters().get(0);

        hslFilter.setAmountRedSature(80.0f);
        hslFilter.setAmountOrangeSature(-90.0f);
        hslFilter.setAmountYellowSature(-100.0f);
        hslFilter.setAmountGreenSature(-100.0f);
        hslFilter.setAmountAquaSature(-100.0f);
        hslFilter.setAmountBlueSature(-100.0f);
        hslFilter.setAmountPurpleSature(-100.0f);
        hslFilter.setAmountMagentaSature(-100.0f);

        Log.i("filter", "init RSHong");
    }
}
