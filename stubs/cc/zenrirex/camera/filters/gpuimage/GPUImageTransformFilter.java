// TEMP (filters): stands in for cc.zenrirex.camera.filters.gpuimage.GPUImageTransformFilter until its owner lands it.
package cc.zenrirex.camera.filters.gpuimage;

public class GPUImageTransformFilter extends GPUImageFilter {
    public void setTransform3D(float[] transform3D) {
    }
}
