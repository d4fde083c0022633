// TEMP (filters): stands in for cc.zenrirex.camera.filters.RSFilter.basic.GPUImageMultiChainFilterGroup until its owner lands it.
package cc.zenrirex.camera.filters.RSFilter.basic;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

import java.util.List;

public class GPUImageMultiChainFilterGroup extends GPUImageFilter {
    public GPUImageMultiChainFilterGroup(List<GPUImageFilter> first, List<GPUImageFilter> second, List<GPUImageFilter> third, GPUImageFilter mix) {
    }
}
