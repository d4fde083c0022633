/*
 * Chains six adjustment filters into one group and gives them fixed settings. The static list
 * builder fixes the order: white balance, saturation, HSL, vibrance, sharpen, vignette. The
 * constructor hands that list to the group, and setupFilters reads the members back by position
 * into fields and sets their values. The fields are only filled once setupFilters has run.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSharpenFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSBianHaiLanTian extends GPUImageFilterGroup {


  /**
   * Typed handles to the group members, assigned in setupFilters and null before it runs.
   */
  private LRWhiteBalanceFilter whiteBalanceFilter;
  private LRSaturationFilter saturationFilter;
  private LRHslFilter hslFilter;
  private LRVibranceFilter vibranceFilter;
  private LRSharpenFilter sharpenFilter;
  private LRVignetteFilter vignetteFilter;

  public RSBianHaiLanTian(Context context) {
    super(createFilterList(context));
  }

  /**
   * Static so it can be called inside the super constructor call, where no instance member may be
   * used yet.
   */
  private static List<GPUImageFilter> createFilterList(Context context) {
    List<GPUImageFilter> list = new ArrayList<>();
    list.add(new LRWhiteBalanceFilter());
    list.add(new LRSaturationFilter());
    list.add(new LRHslFilter());
    list.add(new LRVibranceFilter());
    list.add(new LRSharpenFilter());
    list.add(new LRVignetteFilter());
    return list;
  }

  @Override
  public void setupFilters() {
    super.setupFilters();
    // Indices must match the order in createFilterList; reordering one without the other makes
    // these casts throw ClassCastException.
    whiteBalanceFilter = (LRWhiteBalanceFilter) filters.get(0);
    saturationFilter = (LRSaturationFilter) filters.get(1);
    hslFilter = (LRHslFilter) filters.get(2);
    vibranceFilter = (LRVibranceFilter) filters.get(3);
    sharpenFilter = (LRSharpenFilter) filters.get(4);
    vignetteFilter = (LRVignetteFilter) filters.get(5);
    whiteBalanceFilter.setTemperature(-40f);
    whiteBalanceFilter.setTint(-10f);
    saturationFilter.setSaturation(-25f);

    hslFilter.setAmountRedSature(10f);
    hslFilter.setAmountOrangeSature(-17f);
    hslFilter.setAmountYellowSature(-100f);
    hslFilter.setAmountGreenSature(7f);
    hslFilter.setAmountAquaSature(29f);
    hslFilter.setAmountBlueSature(17f);
    hslFilter.setAmountOrangeLum(10f);
    vibranceFilter.setAmountPercent(25f);

    sharpenFilter.setSharpness(35f);

    // Vignette amount, midpoint and feather are the same three values used by the other groups
    // here that include this filter.
    vignetteFilter.setmVignetteAmount(-56f);
    vignetteFilter.setmVignetteMidpoint(75f);
    vignetteFilter.setmVignetteFeather(67f);


    Log.i("filter","init RSBiHaiLanTian");
  }


}
