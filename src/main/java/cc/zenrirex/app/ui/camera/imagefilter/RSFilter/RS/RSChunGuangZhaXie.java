/*
 * Applies a single tone curve filter with separate control points for red, green and blue. The
 * member is created in the static list builder and fetched by index in setupFilters, which then
 * sets all three curves.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.RS;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRToneCurveFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSChunGuangZhaXie extends GPUImageFilterGroup {

  private LRToneCurveFilter toneCurveFilter;

  public RSChunGuangZhaXie(Context context) {
    super(createFilterList(context));
  }

  private static List<GPUImageFilter> createFilterList(Context context) {
    List<GPUImageFilter> list = new ArrayList<>();
    list.add(new LRToneCurveFilter());
    return list;
  }

  @Override
  public void setupFilters() {
    super.setupFilters();

    toneCurveFilter = (LRToneCurveFilter) filters.get(0);


    // Points are written on a 0–255 scale and divided by 255 in float (the f suffix keeps 65/255
    // from being integer 0). For example, 0.255 maps to 0.173, lowering red darks, while 185→192
    // raises upper tones.
    PointF[] toneCurveRed = new PointF[4];
    toneCurveRed[0] = new PointF(0f,0f);
    toneCurveRed[1] = new PointF(65f/255,44f/255);
    toneCurveRed[2] = new PointF(185f/255,192f/255);
    toneCurveRed[3] = new PointF(255f/255,255f/255);
    toneCurveFilter.setRedControlPoints(toneCurveRed);


    // Green starts at 10/255, so a black input gets a small green lift.
    PointF[] toneCurveGreen = new PointF[3];
    toneCurveGreen[0] = new PointF(0f,10f/255);
    toneCurveGreen[1] = new PointF(128f/255,164f/255);
    toneCurveGreen[2] = new PointF(255f/255,255f/255);
    toneCurveFilter.setGreenControlPoints(toneCurveGreen);

    // Blue ends at 214/255, so full blue input is capped below 1.
    PointF[] toneCurveBlue = new PointF[4];
    toneCurveBlue[0] = new PointF(0f,34f/255);
    toneCurveBlue[1] = new PointF(91f/255,121f/255);
    toneCurveBlue[2] = new PointF(213f/255,168f/255);
    toneCurveBlue[3] = new PointF(255f/255,214f/255);

    toneCurveFilter.setBlueControlPoints(toneCurveBlue);

    Log.i("filter","init RSHong");



  }


}
