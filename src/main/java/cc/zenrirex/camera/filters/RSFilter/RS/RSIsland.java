/*
 * Builds a three-stage GPUImage filter group: an RSFilterF0 fed the g1 drawable, then highlight
 * reduction, then shadow reduction. Once the group is initialised, it gets the stages back by
 * position and sets their strengths.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.R;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHighLightReduceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRShadowReduceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 专用滤镜
 */
public class RSIsland extends GPUImageFilterGroup {

    private RSFilterF0 rsFilter;
    private LRHighLightReduceFilter highLightReduceFilter;
    private LRShadowReduceFilter shadowReduceFilter;

    public RSIsland(Context context) {
        super(buildFilters(context));
    }

    /**
     * This is static because the list must exist inside the super(...) call, before any instance
     * field is set. The order of the adds fixes the indices that onInit casts by.
     */
    private static List<GPUImageFilter> buildFilters(Context context) {
        List<GPUImageFilter> groups = new ArrayList<GPUImageFilter>();
        groups.add(new RSFilterF0(context, R.drawable.g1));
        groups.add(new LRHighLightReduceFilter());
        groups.add(new LRShadowReduceFilter());
        return groups;
    }

    @Override
    public void onInit() {
        // Runs the group's own initialisation before the stages are looked up and configured.
        super.onInit();
        // Indices 0 to 2 follow the add order in buildFilters. Reordering that list without
        // changing these casts throws ClassCastException.
        this.rsFilter = (RSFilterF0) getFilters().get(0);
        this.highLightReduceFilter = (LRHighLightReduceFilter) getFilters().get(1);
        this.shadowReduceFilter = (LRShadowReduceFilter) getFilters().get(2);

        this.highLightReduceFilter.setHighLightReduce(3);
        this.shadowReduceFilter.setShadowReduce(35);

        Log.i("filter","init RSIsland");
    }


}
