// TEMP (filters): stands in for cc.zenrirex.camera.filters.gpuimage.GPUImageFilter until its owner lands it.
package cc.zenrirex.camera.filters.gpuimage;

public class GPUImageFilter {
}
