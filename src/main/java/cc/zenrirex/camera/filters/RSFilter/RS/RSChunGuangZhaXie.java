/*
 * Recolors through per-channel tone curves. The group holds a single tone-curve filter, and
 * onInit, after the group initializes it, fetches it back as toneCurve and gives it separate red,
 * green and blue control points.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSChunGuangZhaXie extends GPUImageFilterGroup {
    public LRToneCurveFilter toneCurve;

    public RSChunGuangZhaXie(Context context) {
        super(createFilters(context));
    }

    public static List<GPUImageFilter> createFilters(Context context) {
        ArrayList<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();

        filters.add(new LRToneCurveFilter());

        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();
        this.toneCurve = (LRToneCurveFilter)getFilters().get(0);

        // Control points are normalized (input, output) pairs in 0..1. Red keeps its ends at (0,0)
        // and (1,1) and bends only the middle. Green starts at output 0.039 at input 0. Blue runs
        // from 0.133 at input 0 to 0.839 at input 1, so both blue ends are pulled inward.
        PointF[] curve = {
                new PointF(0,0),
                new PointF(0.25490198f,0.17254902f),
                new PointF(0.7254902f,0.7529412f),
                new PointF(1,1)
        };

        toneCurve.setRedControlPoints(curve);
        PointF[] curve1 = {
                new PointF(0,0.039215688f),
                new PointF(0.5019608f,0.6431373f),
                new PointF(1,1)
        };

        toneCurve.setGreenControlPoints(curve1);
        PointF[] curve2 = {
                new PointF(0,0.13333334f),
                new PointF(0.35686275f,0.4745098f),
                new PointF(0.8352941f,0.65882355f),
                new PointF(1,0.8392157f)
        };
        toneCurve.setBlueControlPoints(curve2);
        Log.i("filter", "init RSHong");
    }
}
