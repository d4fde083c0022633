/*
 * Turns one strength value into the amount, midpoint and feather of the inherited vignette.
 * setVignette computes and pushes all three, and onInit replays the stored strength after
 * super.onInit.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRVignette2Filter;

public class RSVignette2Filter extends LRVignette2Filter {
    public float vignette;

    public RSVignette2Filter() {

        vignetteMidpoint = 0.0f;
    }

    public float getVignette() {
        return vignette;
    }

    @Override
    public void onInit() {
        super.onInit();
        // vignette holds the input times 0.9, so dividing by 0.9 gives setVignette its original
        // input back and leaves the stored value unchanged.
        setVignette(vignette/0.9f);
    }

    // Maps the scaled strength (0..100) to vignette amount, midpoint and feather
    public void setVignette(float vignette) {
        this.vignette = vignette*0.9f;
        super.setmVignetteFeather(60);
        float v = this.vignette;
        if (v < 0) v = 0;
        if (v > 100) v = 100;
        // Example: setVignette(50) stores 45, so mid = 50 + 55/2 = 77.5, t = 0.55^0.3 ≈ 0.836,
        // feather ≈ 91.8, and amount is -100 because 45 ≥ 20. An input of 10 gives v = 9, amount =
        // -100·√0.45 ≈ -67.1 and mid = 95.5.
        float mid = 50 + (100-v)/2.0f;
        float t = (100-v)/100.0f;
        t = (float)Math.pow(t, 0.3f);
        float feater = 50 + t*100/2.0f;
        float amount = -100.0f;
        if (v < 20) {
            float s = v/20.0f;
            amount = (float)Math.sqrt(s)*(-100.0f);
        }
        super.setmVignetteAmount(amount);
        super.setmVignetteMidpoint(mid);
        super.setmVignetteFeather(feater);

        Log.i("filter", String.format("amount:%f, midpoint:%f, feather:%f",amount, mid, feater));
    }
}
