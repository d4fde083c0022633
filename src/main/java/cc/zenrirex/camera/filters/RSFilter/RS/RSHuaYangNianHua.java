/*
 * Chains ten adjustment stages in one GPUImage filter group, applied in list order from HSL
 * through vignette. createFilters fixes that order. onInit lets the group initialize its children,
 * then reads each stage back by position into a public field and writes the preset values. Every
 * field is null until onInit runs.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRExposureFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRHighlightShadowFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRToneCurveFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSHuaYangNianHua extends GPUImageFilterGroup {
    public LRHslFilter hslFilter;
    public LRSplitToneFilter splitToneFilter;
    public LRWhiteBalanceFilter whiteBalanceFilter;
    public LRVibranceFilter vibranceFilter;
    public LRExposureFilter exposureFilter;
    public LRSaturationFilter saturationFilter;
    public LRHighlightShadowFilter highlightShadowFilter;
    public LRContrastFilter contrastFilter;
    public LRToneCurveFilter toneCurveFilter;
    public LRVignetteFilter vignetteFilter;

    public RSHuaYangNianHua(Context context) {
        super(createFilters(context));
    }

    public static List<GPUImageFilter> createFilters(Context context) {
        // This order is both the processing order and the index map that onInit relies on, so the
        // two must be changed together.
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new LRHslFilter());
        filters.add(new LRSplitToneFilter());
        filters.add(new LRWhiteBalanceFilter());
        filters.add(new LRVibranceFilter());
        filters.add(new LRExposureFilter());
        filters.add(new LRSaturationFilter());
        filters.add(new LRHighlightShadowFilter());
        filters.add(new LRContrastFilter());
        filters.add(new LRToneCurveFilter());
        filters.add(new LRVignetteFilter());
        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Each cast pairs a position with the class added there in createFilters. A mismatch fails
        // with ClassCastException at init.
        hslFilter = (LRHslFilter) getFilters().get(0);
        splitToneFilter = (LRSplitToneFilter) getFilters().get(1);
        whiteBalanceFilter = (LRWhiteBalanceFilter) getFilters().get(2);
        vibranceFilter = (LRVibranceFilter) getFilters().get(3);
        exposureFilter = (LRExposureFilter) getFilters().get(4);
        saturationFilter = (LRSaturationFilter) getFilters().get(5);
        highlightShadowFilter = (LRHighlightShadowFilter) getFilters().get(6);
        contrastFilter = (LRContrastFilter) getFilters().get(7);
        toneCurveFilter = (LRToneCurveFilter) getFilters().get(8);
        vignetteFilter = (LRVignetteFilter) getFilters().get(9);

        // Only orange, yellow and blue saturation and blue luminance are changed here. The other
        // HSL amounts keep the stage's own values.
        hslFilter.setAmountOrangeSature(32.0f);
        hslFilter.setAmountYellowSature(30.0f);
        hslFilter.setAmountBlueSature(71.0f);

        hslFilter.setAmountBlueLum(-64.0f);

        // Highlights get hue 33 at saturation 43 and shadows get hue 242 at saturation 10, so the
        // highlight tint is set more than four times as saturated as the shadow tint.
        splitToneFilter.setHightlightHue(33.0f);
        splitToneFilter.setHightlightSaturation(43.0f);

        splitToneFilter.setShadowHue(242.0f);
        splitToneFilter.setShadowSaturation(10.0f);

        whiteBalanceFilter.setTemperature(7.0f);
        whiteBalanceFilter.setTint(-10.0f);

        vibranceFilter.setAmountPercent(33.0f);

        exposureFilter.setExposure(0.0f);

        saturationFilter.setSaturation(-60.0f);

        contrastFilter.setContrast(33.0f);

        // The red curve passes through both ends and the midpoint and bends 0.03 off the diagonal
        // at each quarter: down to 0.22 at 0.25 and up to 0.78 at 0.75. This gives a gentle
        // symmetric S shape, set for the red channel only.
        PointF b0 = new PointF(0.0f, 0.0f);
        PointF b1 = new PointF(0.25f, 0.22f);
        PointF b2 = new PointF(0.50f, 0.50f);
        PointF b3 = new PointF(0.75f, 0.78f);
        PointF b4 = new PointF(1.0f, 1.0f);
        PointF[] pts = {b0, b1, b2, b3, b4};
        toneCurveFilter.setRedControlPoints(pts);

        // These vignette values are the same three used in RSGunGunHongChen.
        vignetteFilter.setmVignetteAmount(-56.0f);
        vignetteFilter.setmVignetteMidpoint(75.0f);
        vignetteFilter.setmVignetteFeather(67.0f);
        Log.i("filter", "init RSHuaYangNianHua");
    }
}
