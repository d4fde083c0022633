/*
 * Builds a colour preset as a GPUImage filter group of six adjustment filters applied in list
 * order. createFilters fixes that order at construction. onInit, run when the group is initialized
 * on the GL thread, fetches each child back by index and writes the preset values into it. The
 * indices in onInit must follow the order in createFilters, or the casts fail.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRToneCurveFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSDianying extends GPUImageFilterGroup {

    LRSaturationFilter saturationFilter;//LRSaturation
    LRHslFilter hslFilter;//LRhsl
    LRVignetteFilter vignetteFilter;//LRVignette
    LRSplitToneFilter splitToneFilter;//LRSplitTone
    LRToneCurveFilter toneCurveFilter;//LRToneCurve
    LRVibranceFilter vibranceFilter;//LRVibrance

    public RSDianying(Context context) {
        // createFilters is static because it must run before the super constructor receives the
        // list.
        super(createFilters(context));
    }

    private static List<GPUImageFilter> createFilters(Context context) {
        List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();


        // Adding, removing or reordering entries here shifts every index read in onInit.
        filters.add(new LRSaturationFilter());//LRSaturation
        filters.add(new LRHslFilter());//LRhsl
        filters.add(new LRVignetteFilter());//LRVignette
        filters.add(new LRSplitToneFilter());//LRSplitTone
        filters.add(new LRToneCurveFilter());//LRToneCurve
        filters.add(new LRVibranceFilter());//LRVibrance

        return filters;
    }

    @Override
    public void onInit() {
        // The base group initializes every child first, so the setters below act on initialized
        // filters.
        super.onInit();

        // getFilters returns the list handed to the constructor, so index 0 is the saturation
        // filter added first.
        saturationFilter = (LRSaturationFilter)getFilters().get(0);
        hslFilter = (LRHslFilter)getFilters().get(1);
        vignetteFilter = (LRVignetteFilter)getFilters().get(2);
        splitToneFilter = (LRSplitToneFilter)getFilters().get(3);
        toneCurveFilter = (LRToneCurveFilter)getFilters().get(4);
        vibranceFilter = (LRVibranceFilter)getFilters().get(5);

        saturationFilter.setSaturation(-5);//LRSaturation
        // Only the hue bands from red through blue get values here; any band not set keeps
        // whatever value the filter already holds.
        hslFilter.setAmountRedHue(-18);
        hslFilter.setAmountYellowHue(32);
        hslFilter.setAmountGreenHue(39);
        hslFilter.setAmountAquaHue(12);
        hslFilter.setAmountBlueHue(18);
        hslFilter.setAmountOrangeSature(-14);
        hslFilter.setAmountYellowSature(5);
        hslFilter.setAmountAquaSature(-25);
        hslFilter.setAmountBlueSature(-10);
        hslFilter.setAmountRedLum(-12);
        hslFilter.setAmountOrangeLum(5);
        hslFilter.setAmountYellowLum(-19);
        hslFilter.setAmountGreenLum(-23);
        hslFilter.setAmountAquaLum(-35);
        hslFilter.setAmountBlueLum(-20);//LRhsl
        splitToneFilter.setBalance(0f);//LRSplitTone
        splitToneFilter.setHightlightHue(63f);
        splitToneFilter.setHightlightSaturation(20f);
        splitToneFilter.setShadowHue(37f);
        splitToneFilter.setShadowSaturation(30f);//LRSplitTone
        vignetteFilter.setmVignetteAmount(-70);//LRVignette
        vignetteFilter.setmVignetteMidpoint(50);
        vignetteFilter.setmVignetteRoundness(-8);
        vignetteFilter.setmVignetteFeather(80);//LRVignette

        // Each channel gets a two-point curve at x 0 and x 1, so only the end points move: red
        // maps 0 to 0.075 and 1 to 0.882, lifting blacks and lowering whites, with green and blue
        // shifted by slightly different amounts.
        PointF[] controlPoints = new PointF[2];//LRToneCurve
        PointF point = new PointF(0.0f,0.075f);
        controlPoints[0] = point;
        point = new PointF(1.0f,0.882f);
        controlPoints[1] = point;
        toneCurveFilter.setRedControlPoints(controlPoints);

        controlPoints = new PointF[2];
        point = new PointF(0.0f,0.082f);
        controlPoints[0] = point;
        point = new PointF(1.0f,0.894f);
        controlPoints[1] = point;
        toneCurveFilter.setGreenControlPoints(controlPoints);

        controlPoints = new PointF[2];
        point = new PointF(0.0f,0.094f);
        controlPoints[0] = point;
        point = new PointF(1.0f,0.867f);
        controlPoints[1] = point;
        toneCurveFilter.setBlueControlPoints(controlPoints);//LRToneCurve

        vibranceFilter.setAmountPercent(25);//LRVibrance

        Log.i("filter","init RSDianying");
    }
}
