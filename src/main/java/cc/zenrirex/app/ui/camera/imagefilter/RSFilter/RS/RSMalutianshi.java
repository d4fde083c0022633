/*
 * Builds a one-filter preset from the app's own GPUImage classes: a single HSL filter whose values
 * are written in init after the base group has initialized.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSMalutianshi extends GPUImageFilterGroup {

    private LRHslFilter hslFilter;//LRhsl

    public RSMalutianshi(Context context) {
        super(createFilters(context));
    }

    private static List<GPUImageFilter> createFilters(Context context) {
        List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();


        filters.add(new LRHslFilter());//LRhsl

        return filters;
    }

    @Override
    public void init() {
        super.init();

        // Unlike the other presets, this group reads its child through the mFilters field and
        // overrides init rather than onInit.
        hslFilter = (LRHslFilter)mFilters.get(0);

        // All eight saturation bands get -100, while luminance varies by band, from 25 for red
        // down to -20 for magenta.
        hslFilter.setAmountRedSature(-100);//LRhsl
        hslFilter.setAmountOrangeSature(-100);
        hslFilter.setAmountYellowSature(-100);
        hslFilter.setAmountGreenSature(-100);
        hslFilter.setAmountAquaSature(-100);
        hslFilter.setAmountBlueSature(-100);
        hslFilter.setAmountPurpleSature(-100);
        hslFilter.setAmountMagentaSature(-100);
        hslFilter.setAmountRedLum(25);
        hslFilter.setAmountOrangeLum(19);
        hslFilter.setAmountYellowLum(18);
        hslFilter.setAmountGreenLum(-2.5f);
        hslFilter.setAmountAquaLum(12.5f);
        hslFilter.setAmountBlueLum(0);
        hslFilter.setAmountPurpleLum(-15);
        hslFilter.setAmountMagentaLum(-20);

        Log.i("filter","malutianshi");
    }
}
