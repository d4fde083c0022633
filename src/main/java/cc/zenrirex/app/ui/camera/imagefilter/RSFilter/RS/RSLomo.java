/*
 * Groups six filters, HSL, sharpen, split tone, vibrance, lens vignette and contrast, in that
 * order, and presets them. The constructor passes the static list to the group. setupFilters
 * recovers each member by its list position and sets fixed values.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRLenVignetteFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSharpenFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSLomo extends GPUImageFilterGroup {


  LRHslFilter hslFilter;
  LRSharpenFilter sharpenFilter;
  LRSplitToneFilter splitToneFilter;
  LRVibranceFilter vibranceFilter;
  LRLenVignetteFilter lenVignetteFilter;
  LRContrastFilter contrastFilter;


  public RSLomo(Context context) {
    super(createFilterList(context));
  }

  private static List<GPUImageFilter> createFilterList(Context context) {
    List<GPUImageFilter> list = new ArrayList<>();
    list.add(new LRHslFilter());
    list.add(new LRSharpenFilter());
    list.add(new LRSplitToneFilter());
    list.add(new LRVibranceFilter());
    list.add(new LRLenVignetteFilter());
    list.add(new LRContrastFilter());
    return list;
  }

  @Override
  public void setupFilters() {
    super.setupFilters();

    // Positions must match createFilterList, or these casts fail with ClassCastException.
    hslFilter = (LRHslFilter) filters.get(0);
    sharpenFilter = (LRSharpenFilter) filters.get(1);
    splitToneFilter = (LRSplitToneFilter) filters.get(2);
    vibranceFilter = (LRVibranceFilter) filters.get(3);
    lenVignetteFilter = (LRLenVignetteFilter) filters.get(4);
    contrastFilter = (LRContrastFilter) filters.get(5);


    // Hue shifts are negative for red, orange and yellow (-12, -16, -12) and positive for green
    // through purple (12, 12, 22, 16); magenta stays at 0.
    hslFilter.setAmountRedHue(-12f);
    hslFilter.setAmountOrangeHue(-16f);
    hslFilter.setAmountYellowHue(-12f);
    hslFilter.setAmountGreenHue(12f);
    hslFilter.setAmountAquaHue(12f);
    hslFilter.setAmountBlueHue(22f);
    hslFilter.setAmountPurpleHue(16f);
    hslFilter.setAmountMagentaHue(0f);
    // Blue is the only band whose saturation is changed, by +20.
    hslFilter.setAmountBlueSature(20f);

    // Only shadow hue and saturation are given, with balance 48; highlight values are left unset.
    splitToneFilter.setBalance(48f);
    splitToneFilter.setShadowHue(30f);
    splitToneFilter.setShadowSaturation(33f);

    vibranceFilter.setAmountPercent(29f);

    sharpenFilter.setSharpness(20f);

    // This group uses the lens vignette filter, not the vignette filter the other groups use, with
    // amount -100 and midpoint 33.
    lenVignetteFilter.setAmount(-100f);
    lenVignetteFilter.setMidpoint(33f);

    contrastFilter.setContrast(30f);

    Log.i("filter","init RSLomo");
  }

}
