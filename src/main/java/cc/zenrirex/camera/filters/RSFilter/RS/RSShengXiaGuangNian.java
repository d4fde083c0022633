/*
 * Holds one circular gradient stage in a filter group. After the group initializes it, onInit sets
 * its bounds, angle, feather, midpoint and mask inversion, along with the exposure and temperature
 * it applies.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRCircularGradientFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 圣夏光年
 */
public class RSShengXiaGuangNian  extends GPUImageFilterGroup {
    public LRCircularGradientFilter circularGradientFilter;

    public RSShengXiaGuangNian(Context context) {
        super(createFilters(context));
    }

    public static List<GPUImageFilter> createFilters(Context context) {
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new LRCircularGradientFilter());
        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();

        circularGradientFilter = (LRCircularGradientFilter) getFilters().get(0);
        // The left and right bounds are about -1.178 and +1.179, and top and bottom about -0.925
        // and +0.923. The region is therefore nearly centred on zero and wider than it is tall.
        circularGradientFilter.setLeft(-1.17814f);
        circularGradientFilter.setRight(1.17934f);
        circularGradientFilter.setTop(-0.925176f);
        circularGradientFilter.setBottom(0.923085f);
        circularGradientFilter.setAngle(0f);
        circularGradientFilter.setFeather(82.0f);
        circularGradientFilter.setMidpoint(50.0f);
        circularGradientFilter.setInvertMask(1.0f);
        circularGradientFilter.setExposure(2.5f);
        circularGradientFilter.setTemperature(60.0f);

        Log.i("filter", "ShengXiaGuangNian");
    }
}
