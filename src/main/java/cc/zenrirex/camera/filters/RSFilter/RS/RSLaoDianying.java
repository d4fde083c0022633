/*
 * Runs white balance, HSL, split tone and sharpen in that order as one filter group. After the
 * group initializes its children, onInit binds each stage to a public field by its index in
 * createFilters. It then writes a fixed preset: temperature 14, all eight hue saturations at -100,
 * per-hue luminance amounts, a split tone and sharpness 38.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSharpenFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSLaoDianying extends GPUImageFilterGroup {
    public LRWhiteBalanceFilter whiteBalanceFilter;
    public LRHslFilter hslFilter;
    public LRSplitToneFilter splitToneFilter;
    public LRSharpenFilter sharpenFilter;

    public RSLaoDianying(Context context) {
        super(createFilters(context));
    }

    public static List<GPUImageFilter> createFilters(Context context) {
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new LRWhiteBalanceFilter());
        filters.add(new LRHslFilter());
        filters.add(new LRSplitToneFilter());
        filters.add(new LRSharpenFilter());
        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Positions 0 to 3 must stay in the order createFilters adds the stages, or these casts
        // fail.
        whiteBalanceFilter = (LRWhiteBalanceFilter) getFilters().get(0);
        hslFilter = (LRHslFilter) getFilters().get(1);
        splitToneFilter = (LRSplitToneFilter) getFilters().get(2);
        sharpenFilter = (LRSharpenFilter)getFilters().get(3);

        whiteBalanceFilter.setTemperature(14.0f);
        hslFilter.setAmountRedSature(-100.0f);
        hslFilter.setAmountOrangeSature(-100.0f);
        hslFilter.setAmountYellowSature(-100.0f);
        hslFilter.setAmountGreenSature(-100.0f);
        hslFilter.setAmountAquaSature(-100.0f);
        hslFilter.setAmountBlueSature(-100.0f);
        hslFilter.setAmountPurpleSature(-100.0f);
        hslFilter.setAmountMagentaSature(-100.0f);
        // Luminance amounts range from -27 for green to +15 for purple. Red through aqua are all
        // lowered, and blue through magenta are raised.
        hslFilter.setAmountRedLum(-9.0f);
        hslFilter.setAmountOrangeLum(-19.0f);
        hslFilter.setAmountYellowLum(-23.0f);
        hslFilter.setAmountGreenLum(-27.0f);
        hslFilter.setAmountAquaLum(-19.0f);
        hslFilter.setAmountBlueLum(9.0f);
        hslFilter.setAmountPurpleLum(15.0f);
        hslFilter.setAmountMagentaLum(4.0f);
        // The highlight tint is set at twice the saturation of the shadow tint (30 against 15),
        // with balance 50.
        splitToneFilter.setBalance(50.0f);
        splitToneFilter.setHightlightHue(56.0f);
        splitToneFilter.setHightlightSaturation(30.0f);
        splitToneFilter.setShadowHue(260.0f);
        splitToneFilter.setShadowSaturation(15.0f);
        sharpenFilter.setSharpness(38.0f);
        Log.i("filter", "init RSLaoDianying");
    }
}
