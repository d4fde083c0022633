package cc.zenrirex.camera.filters.RSFilter.LR;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;

/**
 * Darkens highlights: a reduce amount of 0..100 maps to GPUImage highlights 1.0..0.0.
 */
public class LRHighLightReduceFilter extends GPUImageHighlightShadowFilter {

    public LRHighLightReduceFilter() {
        this(0.0f);
    }

    public LRHighLightReduceFilter(float highLightReduce) {
        super(0.0f, 1.0f - highLightReduce / 100.0f);
    }

    public void setHighLightReduce(float highLightReduce) {
        setHighlights(1.0f - highLightReduce / 100.0f);
    }
}
