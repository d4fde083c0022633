/*
 * Builds a fixed color preset as a GPUImage filter group. createFilters supplies six adjustment
 * filters in a set order: white balance, saturation, HSL, vibrance, sharpen and vignette. After
 * the group initializes them, onInit fetches each one back by index into the public fields and
 * writes the preset's values. The fields stay null until onInit runs, so nothing should tune them
 * before the group is initialized.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSharpenFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 边海蓝甜
 *
 */
public class RSBianHaiLanTian extends GPUImageFilterGroup {
    public LRWhiteBalanceFilter whiteBalance;
    public LRSaturationFilter saturation;
    public LRHslFilter hsl;

    public LRVibranceFilter vibrance;

    public LRSharpenFilter sharpen;


    public LRVignetteFilter vignette;

    public RSBianHaiLanTian(Context context) {
        super(createFilters(context));
    }

    /**
     * This list order is both the rendering order and the index map that onInit casts by;
     * reordering or inserting a filter without changing those indexes makes the casts fail with
     * ClassCastException, since all six types differ.
     */
    public static List<GPUImageFilter> createFilters(Context context) {
        ArrayList<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();

        filters.add(new LRWhiteBalanceFilter());
        filters.add(new LRSaturationFilter());
        filters.add(new LRHslFilter());
        filters.add(new LRVibranceFilter());
        filters.add(new LRSharpenFilter());
        filters.add(new LRVignetteFilter());

        return filters;
    }

    @Override
    public void onInit() {
        // Runs first so the group initializes every child filter before the preset parameters
        // below are written to them.
        super.onInit();
        this.whiteBalance = (LRWhiteBalanceFilter)getFilters().get(0);
        this.saturation = (LRSaturationFilter)getFilters().get(1);
        this.hsl = (LRHslFilter)getFilters().get(2);
        this.vibrance = (LRVibranceFilter)getFilters().get(3);
        this.sharpen = (LRSharpenFilter)getFilters().get(4);
        this.vignette = (LRVignetteFilter)getFilters().get(5);

        this.whiteBalance.setTemperature(-40f);
        this.whiteBalance.setTint(-10f);

        this.saturation.setSaturation(-25);

        // Only the red, orange, yellow, green, aqua and blue saturation bands and the orange
        // luminance are set; no other HSL band is touched here.
        this.hsl.setAmountRedSature(10f);
        this.hsl.setAmountOrangeSature(-17f);
        this.hsl.setAmountYellowSature(-100f);
        this.hsl.setAmountGreenSature(7f);
        this.hsl.setAmountAquaSature(29f);
        this.hsl.setAmountBlueSature(17f);
        this.hsl.setAmountOrangeLum(10f);
        this.vibrance.setAmountPercent(25f);

        this.sharpen.setSharpness(35);

        vignette.setmVignetteAmount(-56);
        vignette.setmVignetteMidpoint(75);
        vignette.setmVignetteFeather(67);

        Log.i("filter", String.format("init RSBiHaiLanTian:%d", getFilters().size()));
    }
}
