/*
 * Builds a two-step GPUImage filter group, white balance then HSL, and onInit fetches both by list
 * index to write fixed preset values, so the order in buildFilters must match the indices read
 * back.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSXingJiChuanYue extends GPUImageFilterGroup {

  private LRWhiteBalanceFilter whiteBalance;
  private LRHslFilter hsl;

  public RSXingJiChuanYue(Context context) {
    super(buildFilters(context));
  }

  private static List<GPUImageFilter> buildFilters(Context context) {
    List<GPUImageFilter> filters = new ArrayList<>();
    filters.add(new LRWhiteBalanceFilter());
    filters.add(new LRHslFilter());
    return filters;
  }

  @Override public void onInit() {
    super.onInit();
    // Indices 0 and 1 follow the order in buildFilters; swapping that order makes these casts
    // fail.
    whiteBalance = (LRWhiteBalanceFilter) getFilters().get(0);
    hsl = (LRHslFilter) getFilters().get(1);

    whiteBalance.setTemperature(-40f);
    whiteBalance.setTint(40f);


    hsl.setAmountBlueHue(15f);


    Log.i("filter", "init RSBiHaiLanTian");
  }
}
