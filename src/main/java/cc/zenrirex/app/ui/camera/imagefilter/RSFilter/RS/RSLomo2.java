/*
 * Builds a seven-filter preset group, fixing the order in createFilters and writing the preset
 * values in onInit once the base group has initialized the children. Fields are assigned by list
 * index, so the onInit indices depend on the add order. The tone curve here is a single
 * three-point RGB composite curve rather than separate per-channel curves.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRToneCurveFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSLomo2 extends GPUImageFilterGroup {

    LRWhiteBalanceFilter whiteBalanceFilter;//LRWhiteBalance
    LRContrastFilter contrastFilter;//LRcontrast
    LRVibranceFilter vibranceFilter;//LRVibrance
    LRHslFilter hslFilter;//LRhsl
    LRSplitToneFilter splitToneFilter;//LRSplitTone
    LRVignetteFilter vignetteFilter;//LRVignette
    LRToneCurveFilter toneCurveFilter;//LRToneCurve

    public RSLomo2(Context context) {
        super(createFilters(context));
    }

    private static List<GPUImageFilter> createFilters(Context context) {
        List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();


        // White balance comes first and the tone curve last, so the curve reshapes colours already
        // shifted by every other filter.
        filters.add(new LRWhiteBalanceFilter());//LRWhiteBalance
        filters.add(new LRContrastFilter());//LRcontrast
        filters.add(new LRVibranceFilter());//LRVibrance
        filters.add(new LRHslFilter());//LRhsl
        filters.add(new LRSplitToneFilter());//LRSplitTone
        filters.add(new LRVignetteFilter());//LRVignette
        filters.add(new LRToneCurveFilter());//LRToneCurve

        return filters;

    }

    @Override
    public void onInit() {
        super.onInit();

        // Indices 0 to 6 follow createFilters; moving an add call without moving its read here
        // breaks the cast.
        whiteBalanceFilter = (LRWhiteBalanceFilter)getFilters().get(0);
        contrastFilter = (LRContrastFilter)getFilters().get(1);
        vibranceFilter = (LRVibranceFilter)getFilters().get(2);
        hslFilter = (LRHslFilter)getFilters().get(3);
        splitToneFilter = (LRSplitToneFilter)getFilters().get(4);
        vignetteFilter = (LRVignetteFilter)getFilters().get(5);
        toneCurveFilter = (LRToneCurveFilter)getFilters().get(6);

        whiteBalanceFilter.setTemperature(25);//LRWhiteBalance
        whiteBalanceFilter.setTint(-38);
        contrastFilter.setContrast(-13f);//LRcontrast
        vibranceFilter.setAmountPercent(-28);//LRVibrance


        // The end points (0,0) and (1,1) leave black and white in place, while the middle point
        // pulls input 0.239 down to 0.109, darkening shadows and lower mid-tones in all three
        // channels together.
        PointF[] controlPoints = new PointF[3];//LRToneCurve
        PointF point = new PointF(0.0f,0.0f);
        controlPoints[0] = point;
        point = new PointF(0.239f,0.109f);
        controlPoints[1] = point;
        point = new PointF(1.0f,1.0f);
        controlPoints[2] = point;
        toneCurveFilter.setRgbCompositeControlPoints(controlPoints);//LRToneCurve


        // Red gets the largest cuts, saturation down 36 and luminance down 55, with smaller cuts
        // for orange.
        hslFilter.setAmountRedSature(-36);//LRhsl
        hslFilter.setAmountOrangeSature(-10);
        hslFilter.setAmountRedLum(-55);
        hslFilter.setAmountOrangeLum(-13);

        splitToneFilter.setHightlightHue(63f);//LRSplitTone
        splitToneFilter.setHightlightSaturation(16f);
        splitToneFilter.setShadowHue(51f);
        splitToneFilter.setShadowSaturation(10f);
        vignetteFilter.setmVignetteAmount(-63);//LRVignette
        vignetteFilter.setmVignetteMidpoint(48f);
        vignetteFilter.setmVignetteRoundness(-10f);
        vignetteFilter.setmVignetteFeather(72f);

        Log.i("filter","init RSLomo2");

    }
}
