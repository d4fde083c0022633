/*
 * Wraps one circular gradient filter in a group and, in setupFilters, fetches it at index 0 and
 * gives it a fixed shape and adjustment.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRCircularGradientFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 盛夏光年
 */

public class RSShengXiaGuangNian extends GPUImageFilterGroup {


  private LRCircularGradientFilter circularGradientFilter;

  public RSShengXiaGuangNian(Context context) {
    super(createFilterList(context));
  }

  private static List<GPUImageFilter> createFilterList(Context context) {
    List<GPUImageFilter> list = new ArrayList<>();

    list.add(new LRCircularGradientFilter());


    return list;
  }

  @Override
  public void setupFilters() {
    super.setupFilters();

    circularGradientFilter = (LRCircularGradientFilter) filters.get(0);

    // The left and right bounds are about ±1.18 and the top and bottom bounds about ±0.92, each
    // pair nearly symmetric around 0.
    circularGradientFilter.setLeft(-1.17814f);
    circularGradientFilter.setRight(1.17934f);
    circularGradientFilter.setTop(-0.925176f);
    circularGradientFilter.setBottom(0.923085f);
    circularGradientFilter.setAngle(0f);
    circularGradientFilter.setFeather(82f);
    circularGradientFilter.setMidpoint(50f);
    // Mask inversion is set to 1, alongside exposure 2.5 and temperature 60, with the angle 0,
    // feather 82 and midpoint 50 set above.
    circularGradientFilter.setInvertMask(1f);
    circularGradientFilter.setExposure(2.5f);
    circularGradientFilter.setTemperature(60f);

    Log.i("filter","ShengXiaGuangNian");



  }


}
