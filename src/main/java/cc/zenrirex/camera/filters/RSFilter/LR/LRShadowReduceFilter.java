package cc.zenrirex.camera.filters.RSFilter.LR;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;

/**
 * Lifts shadows: an amount of 0..100 maps to GPUImage shadows 0.0..1.0.
 */
public class LRShadowReduceFilter extends GPUImageHighlightShadowFilter {

    public LRShadowReduceFilter() {
        this(0.0f);
    }

    public LRShadowReduceFilter(float shadowReduce) {
        super(shadowReduce / 100.0f, 1.0f);
    }

    public void setShadowReduce(float shadowReduce) {
        setShadows(shadowReduce / 100.0f);
    }
}
