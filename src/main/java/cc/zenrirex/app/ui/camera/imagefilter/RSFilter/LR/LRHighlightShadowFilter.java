/*
 * Filter group with one pass-through GPUImageFilter, so its output equals its input; a static
 * helper builds the list because super must be called first.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class LRHighlightShadowFilter extends GPUImageFilterGroup {

    public LRHighlightShadowFilter() {
        super(createFilterList());
    }

    private static List<GPUImageFilter> createFilterList() {
        List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
        filters.add(new GPUImageFilter());
        return filters;
    }

}
