/*
 * Chains ten adjustment filters into one group, in this order: HSL, split tone, white balance,
 * vibrance, exposure, saturation, highlight/shadow, contrast, tone curve and vignette. The static
 * builder fixes that order for the super constructor. setupFilters reads each member back by the
 * same index into a field before giving the members fixed values.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRExposureFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRHighlightShadowFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRToneCurveFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSHuaYangNianHua extends GPUImageFilterGroup {


  /**
   * Package-private handles, null until setupFilters assigns them.
   */
  LRHslFilter hslFilter;
  LRSplitToneFilter splitToneFilter;
  LRWhiteBalanceFilter whiteBalanceFilter;
  LRVibranceFilter vibranceFilter;
  LRExposureFilter exposureFilter;
  LRSaturationFilter saturationFilter;
  LRHighlightShadowFilter highlightShadowFilter;
  LRContrastFilter contrastFilter;
  LRToneCurveFilter toneCurveFilter;
  LRVignetteFilter vignetteFilter;


  public RSHuaYangNianHua(Context context) {
    super(createFilterList(context));
  }

  /**
   * Positions in this list are the indices that setupFilters casts by, so both must change
   * together.
   */
  private static List<GPUImageFilter> createFilterList(Context context) {
    List<GPUImageFilter> list = new ArrayList<>();

    list.add(new LRHslFilter());
    list.add(new LRSplitToneFilter());
    list.add(new LRWhiteBalanceFilter());
    list.add(new LRVibranceFilter());
    list.add(new LRExposureFilter());
    list.add(new LRSaturationFilter());
    list.add(new LRHighlightShadowFilter());
    list.add(new LRContrastFilter());
    list.add(new LRToneCurveFilter());
    list.add(new LRVignetteFilter());

    return list;
  }

  @Override
  public void setupFilters() {
    super.setupFilters();

    // If an index and the member type at that position do not match, the cast throws
    // ClassCastException here.
    hslFilter = (LRHslFilter) filters.get(0);
    splitToneFilter = (LRSplitToneFilter) filters.get(1);
    whiteBalanceFilter = (LRWhiteBalanceFilter) filters.get(2);
    vibranceFilter = (LRVibranceFilter) filters.get(3);
    exposureFilter = (LRExposureFilter) filters.get(4);
    saturationFilter = (LRSaturationFilter) filters.get(5);
    highlightShadowFilter = (LRHighlightShadowFilter) filters.get(6);
    contrastFilter = (LRContrastFilter) filters.get(7);
    toneCurveFilter = (LRToneCurveFilter) filters.get(8);
    vignetteFilter = (LRVignetteFilter) filters.get(9);

    // Only orange, yellow and blue saturation and blue luminance are changed; blue gets +71
    // saturation but -64 luminance.
    hslFilter.setAmountOrangeSature(32f);
    hslFilter.setAmountYellowSature(30f);

    hslFilter.setAmountBlueSature(71f);
    hslFilter.setAmountBlueLum(-64f);

    // Highlights get hue 33 at saturation 43 and shadows get hue 242 at saturation 10; the balance
    // is left unset.
    splitToneFilter.setHightlightHue(33f);
    splitToneFilter.setHightlightSaturation(43f);
    splitToneFilter.setShadowHue(242);
    splitToneFilter.setShadowSaturation(10);

    whiteBalanceFilter.setTemperature(7f);
    whiteBalanceFilter.setTint(-10f);

    vibranceFilter.setAmountPercent(33f);

    exposureFilter.setExposure(0f);

    // Global saturation of -60 comes after the +33 vibrance member in the chain, at index 5 versus
    // 3.
    saturationFilter.setSaturation(-60f);

    contrastFilter.setContrast(33f);

    // Only the red channel gets a curve: five points on a 0–1 scale, fixed at 0, 0.5 and 1, with
    // 0.25 pulled to 0.22 and 0.75 pushed to 0.78, giving a mild S shape.
    PointF[] toneCurveRed = new PointF[5];
    toneCurveRed[0] = new PointF(0f,0f);
    toneCurveRed[1] = new PointF(.25f,.22f);
    toneCurveRed[2] = new PointF(.5f,.5f);
    toneCurveRed[3] = new PointF(.75f,.78f);
    toneCurveRed[4] = new PointF(1f,1f);
    toneCurveFilter.setRedControlPoints(toneCurveRed);

    // These vignette values match the ones in the other groups that use this filter.
    vignetteFilter.setmVignetteAmount(-56f);
    vignetteFilter.setmVignetteMidpoint(75f);
    vignetteFilter.setmVignetteFeather(67f);

    Log.i("filter", "init RSHuaYangNianHua");


  }

}
