/*
 * Combines HSL, sharpen, split tone, vibrance, lens vignette and contrast stages into one filter
 * group processed in that order. onInit lets the group initialize the stages, then picks each one
 * out by its createFilters index into a public field and applies a fixed preset. The fields are
 * null before that.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRLenVignetteFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSharpenFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSLomo extends GPUImageFilterGroup {
    public LRHslFilter hslFilter;
    public LRSharpenFilter sharpenFilter;
    public LRSplitToneFilter splitToneFilter;
    public LRVibranceFilter vibranceFilter;
    public LRLenVignetteFilter lenVignetteFilter;
    public LRContrastFilter contrastFilter;

    public RSLomo(Context context) {
        super(createFilters(context));
    }

    public static List<GPUImageFilter> createFilters(Context context) {
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new LRHslFilter());
        filters.add(new LRSharpenFilter());
        filters.add(new LRSplitToneFilter());
        filters.add(new LRVibranceFilter());
        filters.add(new LRLenVignetteFilter());
        filters.add(new LRContrastFilter());
        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Indices 0 to 5 follow createFilters exactly. Inserting a stage there shifts every later
        // cast.
        hslFilter = (LRHslFilter) getFilters().get(0);
        sharpenFilter = (LRSharpenFilter) getFilters().get(1);
        splitToneFilter = (LRSplitToneFilter) getFilters().get(2);
        vibranceFilter = (LRVibranceFilter) getFilters().get(3);
        lenVignetteFilter = (LRLenVignetteFilter)getFilters().get(4);
        contrastFilter = (LRContrastFilter)getFilters().get(5);

        // Red, orange and yellow hues shift by -12 to -16, and green, aqua, blue and purple by +12
        // to +22, with magenta left at 0. The only saturation change is blue, raised by 20.
        hslFilter.setAmountRedHue(-12.0f);
        hslFilter.setAmountOrangeHue(-16.0f);
        hslFilter.setAmountYellowHue(-12.0f);
        hslFilter.setAmountGreenHue(12.0f);
        hslFilter.setAmountAquaHue(12.0f);
        hslFilter.setAmountBlueHue(22.0f);
        hslFilter.setAmountPurpleHue(16.0f);
        hslFilter.setAmountMagentaHue(0.0f);
        hslFilter.setAmountBlueSature(20.0f);

        // Only the balance and the shadow side of the split tone are set. Highlight hue and
        // saturation keep the stage's own values.
        splitToneFilter.setBalance(48.0f);
        splitToneFilter.setShadowHue(30.0f);
        splitToneFilter.setShadowSaturation(33.0f);
        vibranceFilter.setAmountPercent(29.0f);
        sharpenFilter.setSharpness(20.0f);
        lenVignetteFilter.setAmount(-100.0f);
        lenVignetteFilter.setMidpoint(33.0f);
        contrastFilter.setContrast(30.0f);
        Log.i("filter", "init RSLomo");
    }
}
