/*
 * Builds a four-stage group from a static list: white balance, then HSL, then split tone, then
 * sharpen. setupFilters fetches each stage by index and presets it.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSharpenFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSLaoDianying extends GPUImageFilterGroup {


  LRWhiteBalanceFilter whiteBalanceFilter;
  LRHslFilter hslFilter;
  LRSplitToneFilter splitToneFilter;
  LRSharpenFilter sharpenFilter;

  public RSLaoDianying(Context context) {
    super(createFilterList(context));
  }

  private static List<GPUImageFilter> createFilterList(Context context) {
    List<GPUImageFilter> list = new ArrayList<>();
    list.add(new LRWhiteBalanceFilter());
    list.add(new LRHslFilter());
    list.add(new LRSplitToneFilter());
    list.add(new LRSharpenFilter());
    return list;
  }

  @Override
  public void setupFilters() {
    super.setupFilters();

    // Indices follow createFilterList; changing one list without the other breaks these casts.
    whiteBalanceFilter = (LRWhiteBalanceFilter) filters.get(0);
    hslFilter = (LRHslFilter) filters.get(1);
    splitToneFilter = (LRSplitToneFilter) filters.get(2);
    sharpenFilter = (LRSharpenFilter) filters.get(3);

    // Only temperature is set; tint is not touched.
    whiteBalanceFilter.setTemperature(14f);

    // Saturation of all eight hue bands, red through magenta, is set to -100.
    hslFilter.setAmountRedSature(-100f);
    hslFilter.setAmountOrangeSature(-100f);
    hslFilter.setAmountYellowSature(-100f);
    hslFilter.setAmountGreenSature(-100f);
    hslFilter.setAmountAquaSature(-100f);
    hslFilter.setAmountBlueSature(-100f);
    hslFilter.setAmountPurpleSature(-100f);
    hslFilter.setAmountMagentaSature(-100f);
    // Per-band luminance differs instead: red through aqua are lowered by between 9 and 27, while
    // blue, purple and magenta are raised by 9, 15 and 4.
    hslFilter.setAmountRedLum(-9f);
    hslFilter.setAmountOrangeLum(-19f);
    hslFilter.setAmountYellowLum(-23f);
    hslFilter.setAmountGreenLum(-27f);
    hslFilter.setAmountAquaLum(-19f);
    hslFilter.setAmountBlueLum(9f);
    hslFilter.setAmountPurpleLum(15f);
    hslFilter.setAmountMagentaLum(4f);


    // Balance is 50, with highlight hue 56 at saturation 30 and shadow hue 260 at saturation 15.
    splitToneFilter.setBalance(50f);
    splitToneFilter.setHightlightHue(56f);
    splitToneFilter.setHightlightSaturation(30f);
    splitToneFilter.setShadowHue(260f);
    splitToneFilter.setShadowSaturation(15f);

    // Sharpness 38 runs last in the chain, after the toning stages.
    sharpenFilter.setSharpness(38f);


    Log.i("filter","init RSLaoDianying");
  }


}
