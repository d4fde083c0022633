// TEMP (filters): stands in for cc.zenrirex.camera.filters.gpuimage.GPUImageGaussianBlurFilter until its owner lands it.
package cc.zenrirex.camera.filters.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    public GPUImageGaussianBlurFilter(float blurSize) {
    }
}
