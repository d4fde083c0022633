/*
 * Wraps one HSL filter in a group and, in setupFilters, fetches it by index and presets its
 * per-band saturation.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRHslFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSHong extends GPUImageFilterGroup {

  private LRHslFilter hslFilter;

  public RSHong(Context context) {
    super(createFilterList(context));
  }

  private static List<GPUImageFilter> createFilterList(Context context) {
    List<GPUImageFilter> list = new ArrayList<>();
    list.add(new LRHslFilter());
    return list;
  }

  @Override
  public void setupFilters() {
    super.setupFilters();
    // Index 0 is the only member that createFilterList creates.
    hslFilter = (LRHslFilter) filters.get(0);

    // Red is raised to 80 and orange is lowered to -90; all six remaining bands from yellow to
    // magenta are set to -100. No hue or luminance setter is called here.
    hslFilter.setAmountRedSature(80f);
    hslFilter.setAmountOrangeSature(-90f);
    hslFilter.setAmountYellowSature(-100f);
    hslFilter.setAmountGreenSature(-100f);
    hslFilter.setAmountAquaSature(-100f);
    hslFilter.setAmountBlueSature(-100f);
    hslFilter.setAmountPurpleSature(-100f);
    hslFilter.setAmountMagentaSature(-100f);

    Log.i("filter","init RSHong");



  }


}
