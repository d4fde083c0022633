// TEMP (filters): stands in for cc.zenrirex.camera.filters.RSFilter.basic.GPUImageThreeTextInputFilter until its owner brings it into the build.
package cc.zenrirex.camera.filters.RSFilter.basic;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

public class GPUImageThreeTextInputFilter extends GPUImageFilter {
    public GPUImageThreeTextInputFilter(String fragmentShader) {
    }
}
