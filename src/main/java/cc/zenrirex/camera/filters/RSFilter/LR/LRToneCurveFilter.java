package cc.zenrirex.camera.filters.RSFilter.LR;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

/**
 * Tone curve with RGB and per-channel control points (0..1), as GPUImage draws it.
 */
public class LRToneCurveFilter extends GPUImageToneCurveFilter {
}
