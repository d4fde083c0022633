/*
 * Vignette mask filter that also owns a blank ARGB_8888 bitmap sized to the output. The
 * constructor and resize keep width, height, the inherited vignette size and the bitmap in step,
 * and resize recycles the old bitmap when the size changes. finalize recycles whatever bitmap is
 * left. setVignette uses the same strength mapping as RSVignette2Filter, and onInit replays the
 * stored strength.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.graphics.Bitmap;

import cc.zenrirex.camera.filters.RSFilter.LR.LRVignette2MaskFilter;

public class RSVignette2MaskFilter extends LRVignette2MaskFilter {
    public float vignette;

    public Bitmap maskBitmap;

    public int width;
    public int height;

    public RSVignette2MaskFilter(int width, int height) {
        this.width = width;
        this.height = height;
        vignetteWidth = this.width;
        vignetteHeight = this.height;
        mVignetteMidpoint = 0.0f;
        // With a zero or negative dimension, the vignette size is still stored, but maskBitmap
        // stays null and getBitMap returns null.
        if (this.width <= 0 || this.height <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        maskBitmap = bitmap;
    }

    public void resize(int width, int height) {
        // Calling resize with the same size does nothing, so repeated calls with unchanged
        // dimensions keep the existing bitmap.
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            // The old bitmap is recycled before the field is replaced, so a bitmap obtained
            // earlier from getBitMap is no longer usable after a size change.
            if (maskBitmap != null) maskBitmap.recycle();
            maskBitmap = null;
            // As in the constructor, a zero or negative size leaves maskBitmap null.
            if (this.width > 0 && this.height > 0) {
                Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);

                maskBitmap = bitmap;
            }
            super.setVignetteWidth(this.width);
            super.setVignetteHeight(this.height);
        }
    }

    @Override
    public void finalize() {
        // The isRecycled check skips a bitmap that a caller has already recycled.
        if (this.maskBitmap != null && this.maskBitmap.isRecycled() == false) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }
    }

    public Bitmap getBitMap() {
        return this.maskBitmap;
    }

    public float getVignette() {
        return vignette;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Dividing by 0.9 undoes the scaling that setVignette applies, so the stored strength is
        // reapplied unchanged.
        setVignette(vignette/0.9f);
    }

    // Maps the scaled strength (0..100) to vignette amount, midpoint and feather
    public void setVignette(float vignette) {
        this.vignette = vignette*0.9f;
        super.setmVignetteFeather(60);
        float v = this.vignette;
        if (v < 0) v = 0;
        if (v > 100) v = 100;
        // Example: an input of 0 gives v = 0, mid 100, feather 100 and amount 0. An input of 111.2
        // or more clamps v to 100, giving mid 50, feather 50 and amount -100.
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
    }
}
