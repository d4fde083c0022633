/*
 * Groups an HSL, a saturation, a split-tone and a vignette filter in that order and presets each
 * one. The static builder creates the members for the super constructor. setupFilters then fetches
 * them back by index and applies fixed values.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚滚红尘
 */

public class RSGunGunHongChen extends GPUImageFilterGroup {


  private LRHslFilter hslFilter;
  private LRSaturationFilter saturationFilter;
  private LRSplitToneFilter splitToneFilter;
  private LRVignetteFilter vignetteFilter;

  public RSGunGunHongChen(Context context) {
    super(createFilterList(context));
  }

  private static List<GPUImageFilter> createFilterList(Context context) {
    List<GPUImageFilter> list = new ArrayList<>();
    list.add(new LRHslFilter());
    list.add(new LRSaturationFilter());
    list.add(new LRSplitToneFilter());
    list.add(new LRVignetteFilter());
    return list;
  }

  @Override
  public void setupFilters() {
    super.setupFilters();

    // These casts depend on the order in createFilterList; moving an entry there without moving
    // its index here throws ClassCastException.
    hslFilter = (LRHslFilter) filters.get(0);
    saturationFilter = (LRSaturationFilter) filters.get(1);
    splitToneFilter = (LRSplitToneFilter) filters.get(2);
    vignetteFilter = (LRVignetteFilter) filters.get(3);

    // Red saturation is raised to 25 and orange is lowered to -45, while the other six hue bands
    // are all set to -100.
    hslFilter.setAmountRedSature(25f);
    hslFilter.setAmountOrangeSature(-45f);
    hslFilter.setAmountYellowSature(-100f);
    hslFilter.setAmountGreenSature(-100f);
    hslFilter.setAmountAquaSature(-100f);
    hslFilter.setAmountBlueSature(-100f);
    hslFilter.setAmountPurpleSature(-100f);
    hslFilter.setAmountMagentaSature(-100f);
    saturationFilter.setSaturation(-30f);
    // Highlights and shadows get the same saturation, 24, but different hues, 0 and 54, with the
    // balance at -20.
    splitToneFilter.setBalance(-20f);
    splitToneFilter.setHightlightHue(0f);
    splitToneFilter.setHightlightSaturation(24f);
    splitToneFilter.setShadowHue(54f);
    splitToneFilter.setShadowSaturation(24f);
    // This is the same vignette triple, -56, 75 and 67, that the other groups using this filter
    // set.
    vignetteFilter.setmVignetteAmount(-56f);
    vignetteFilter.setmVignetteMidpoint(75f);
    vignetteFilter.setmVignetteFeather(67f);

    Log.i("filter","init RSGunGunHongChen");
  }

}
