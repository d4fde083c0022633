/*
 * Adapts the parent white-balance filter so temperature comes from a signed -100..100 slider and
 * is converted to Kelvin first.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR;

import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageWhiteBalanceFilter;

public class LRWhiteBalanceFilter extends GPUImageWhiteBalanceFilter {

    public LRWhiteBalanceFilter() {
        super();
    }

    @Override
    public void onInit() {
        super.onInit();
        // Goes through the override below, so the parent gets 6504; likewise 50 gives 14252 and
        // -50 gives 4252.
        setTemperature(0.0f);  //default
    }

    // Maps a -100..100 slider value to Kelvin: negative to 2000..6504, positive to 6504..22000
    @Override
    public void setTemperature(float temperature) {
        float s = temperature >= 0 ? 6504 + (temperature / 100.0f) * (22000 - 6504) : 2000 + ((temperature + 100.0f) / 100.0f) * (6504 - 2000);
        super.setTemperature(s);
    }
}
