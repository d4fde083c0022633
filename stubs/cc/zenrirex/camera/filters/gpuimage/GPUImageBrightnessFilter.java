// TEMP (filters): stands in for cc.zenrirex.camera.filters.gpuimage.GPUImageBrightnessFilter until its owner lands it.
package cc.zenrirex.camera.filters.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    public GPUImageBrightnessFilter(float brightness) {
    }

    public void setBrightness(float brightness) {
    }
}
