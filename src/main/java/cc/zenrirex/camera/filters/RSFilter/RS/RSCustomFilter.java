/*
 * Holds a user's manual edits as one growable filter chain. The group starts as two pass-through
 * filters, and each setter creates its adjustment filter the first time it is called, inserts it
 * just before the trailing pass-through, rebuilds the merged list and then pushes the stored
 * value. Values live in public fields, so getters report them even when no filter exists.
 * Insertions and removals call updateMergedFilters, while pure parameter changes do not.
 * clearFilters drops every adjustment filter and the smart filter in one pass.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.Log;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRDoubleExposureFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRExposureFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHighLightReduceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRNoiseFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRRadicalBlurFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRShadowReduceFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRSharpenFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.GPUImageMultiChainFilterGroup;
import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageThreeTextInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSCustomFilter extends GPUImageFilterGroup {

    /**
     * Slots for at most one smart filter and one outer filter; their setters remove the previous
     * occupant before inserting the new one.
     */
    public GPUImageFilter smartFilter;
    public GPUImageFilter outerFilter;

    // 亮度
    public float brightness;
    /**
     * Each adjustment pairs a stored value with a filter reference that stays null until its
     * setter first runs; clearFilters nulls the filter but keeps the value, so a getter can report
     * a value whose filter is gone.
     */
    public GPUImageBrightnessFilter brightnessFilter;

    // 对比度
    public float contrast;
    public LRContrastFilter contrastFilter;

    // 曝光度
    public float exposure;
    public LRExposureFilter exposureFilter;

    // 饱和度
    public float saturation;
    public LRSaturationFilter saturationFilter;

    // 白平衡
    public float temperature;
    public float tint;
    public LRWhiteBalanceFilter whiteBalanceFilter;

    // 锐化
    public float sharpness;
    public LRSharpenFilter sharpenFilter;

    // 噪点
    public float noise;
    public LRNoiseFilter noiseFilter;

    // 径向模糊
    public LRRadicalBlurFilter radialBlurFilter;
    /**
     * Radial blur values are only stored until setRadialBlurAmount creates the filter; after that
     * every radial setter pushes debug mode, amount, R, center and region together.
     */
    public float radialBlurAmount;
    public float radialBlurDebugmode;
    public PointF radialBlurCenter;
    public float radialBlurR;
    public float radialBlurFalloff;
    public PointF radialBlurRegion;
    // 暗角
    public RSVignette2Filter vignetteFilter;
    public float vignette;
    /**
     * Sent to the vignette filter on each setVignette call, so a value stored while no filter
     * exists takes effect once setVignette runs; starts at 0.
     */
    public float vignetteOn;

    // 高光压暗
    public LRHighLightReduceFilter highLightReduceFilter;
    public float highLightCount;

    // 阴影拉伸
    public LRShadowReduceFilter shadowReduceFilter;
    public float shadowReduceCount;
    // 双重曝光
    public LRDoubleExposureFilter doubleExposureFilter;
    /**
     * The double-exposure bitmap is recycled here when cleared through
     * setDoubleExposureImage(null) and in finalize.
     */
    public Bitmap doubleExposureImage;
    public float doubleExposureAlpha;
    public float doubleExposureAlphaBg;
    /**
     * Blend index and both alphas are sent to the double-exposure filter whenever an image is set;
     * they default to 6, 100 and 100.
     */
    public int doubleExposureBlendIndex = 6;

    /**
     * Kept for use after construction, to decode the noise texture and to build the
     * double-exposure filter.
     */
    public Context context;
    public RSCustomFilter(Context context){
        super(createFilters(context));
        this.context = context;
        // Default radial blur geometry is center (0.5, 0.5), R 50, falloff 30 and region (1, 1);
        // these stay as stored values until a radial blur filter exists.
        radialBlurCenter = new PointF(0.5f, 0.5f);
        radialBlurR = 50f;
        radialBlurFalloff = 30f;
        radialBlurRegion = new PointF(1f,1f);

        radialBlurCenter = new PointF(0.5f, 0.5f);
        radialBlurR = 50f;

        vignetteOn = 0;
        doubleExposureAlpha = 100f;
        doubleExposureAlphaBg = 100f;
    }

    /**
     * Two plain GPUImageFilter pass-throughs. The last one stays at the tail because every
     * insertion goes at size() - 1.
     */
    public static List<GPUImageFilter> createFilters(Context context) {
        ArrayList<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
        filters.add(new GPUImageFilter());
        filters.add(new GPUImageFilter());
        return filters;
    }

    // 插入到最后一个滤镜之前
    public final void addFilterBeforeLast(GPUImageFilter filter){
        // Example: with [pass, brightness, pass], adding contrast gives [pass, brightness,
        // contrast, pass]. Filters therefore render in the order they were first created, not in a
        // fixed order.
        getFilters().add(getFilters().size() - 1, filter);
    }

    /**
     * lock and unlock only write a log entry; every mutating method calls them around its changes.
     */
    public void lock(){
        Log.i("filter","lock");
    }

    public void unlock(){
        Log.i("filter","unlock");
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onInitialized() {
        // Once the group is initialized, re-sends the stored saturation, sharpness, temperature
        // and tint to whichever of those filters exist; the other adjustments are not re-sent
        // here.
        super.onInitialized();
        if(saturationFilter != null){
            saturationFilter.setSaturation(saturation);
        }
        if(sharpenFilter != null){
            sharpenFilter.setSharpness(sharpness);
        }
        if(whiteBalanceFilter != null){
            whiteBalanceFilter.setTemperature(temperature);
            whiteBalanceFilter.setTint(tint);
        }
    }

    @Override
    public void finalize() {
        // Recycles the double-exposure bitmap when this object is finalized, unless it is already
        // recycled.
        if(doubleExposureImage != null && !doubleExposureImage.isRecycled()){
            doubleExposureImage.recycle();
            doubleExposureImage = null;
        }
    }



    /**
     * Removes every adjustment filter and the smart filter, nulls their fields, then rebuilds the
     * merged list once at the end. The outer filter and the two pass-throughs stay, and stored
     * values such as brightness are kept.
     */
    public void clearFilters(){
        if(smartFilter != null){
            removeFilter(smartFilter);
            smartFilter = null;
        }
        if(contrastFilter != null){
            removeFilter(contrastFilter);
            contrastFilter = null;
        }

        if(highLightReduceFilter != null){
            removeFilter(highLightReduceFilter);
            highLightReduceFilter = null;
        }

        if(shadowReduceFilter != null){
            removeFilter(shadowReduceFilter);
            shadowReduceFilter = null;
        }



        if(noiseFilter != null){
            removeFilter(noiseFilter);
            noiseFilter = null;
        }

        if(brightnessFilter != null){
            removeFilter(brightnessFilter);
            brightnessFilter = null;
        }

        if(exposureFilter != null){
            removeFilter(exposureFilter);
            exposureFilter = null;
        }

        if(saturationFilter != null){
            removeFilter(saturationFilter);
            saturationFilter = null;
        }

        if(whiteBalanceFilter != null){
            removeFilter(whiteBalanceFilter);
            whiteBalanceFilter = null;
        }

        if(sharpenFilter != null){
            removeFilter(sharpenFilter);
            sharpenFilter = null;
        }

        if(radialBlurFilter != null){
            removeFilter(radialBlurFilter);
            radialBlurFilter = null;
        }

        if(vignetteFilter != null){
            removeFilter(vignetteFilter);
            vignetteFilter = null;
        }

        if(doubleExposureFilter != null){
            removeFilter(doubleExposureFilter);
            doubleExposureFilter = null;
        }

        updateMergedFilters();
    }

    public void setOuterFilter(GPUImageFilter filter){
        // Replacing an existing outer filter removes it and re-inserts the new one before the
        // tail, so the outer filter moves behind any adjustments added earlier. A null argument
        // removes the current one, and the merged list is rebuilt only if something was actually
        // removed.
        lock();
        if(filter == null){
            if(outerFilter != null){
                removeFilter(outerFilter);
                outerFilter = null;
                updateMergedFilters();
            }
        }else{
            if(outerFilter != null){
                removeFilter(outerFilter);
                outerFilter = null;
            }
            outerFilter = filter;
            addFilterBeforeLast(outerFilter);
            updateMergedFilters();
        }
        unlock();
    }

    public void setOuterFilterWithMix(GPUImageFilter filter, float mixAmount){
        lock();
        if(filter == null){
            if(outerFilter != null){
                removeFilter(outerFilter);
                outerFilter = null;
                updateMergedFilters();
            }
        }else{
            if(outerFilter != null){
                removeFilter(outerFilter);
                outerFilter = null;
            }
            // Only a mix in [0, 1) wraps the filter in a blend; 1.0 or more, and negative values,
            // insert the filter unmixed. Example: mixAmount 0.25 yields a shader computing
            // textureColor2.rgb * 0.25 + textureColor.rgb * 0.75 with alpha fixed at 1.0.
            if(mixAmount >= 0  && mixAmount < 1.0){
                // The base chain is a single pass-through and the second chain is the caller's
                // filter; the three-input filter built from the shader below merges the two.
                List<GPUImageFilter> baseFilters = new ArrayList<GPUImageFilter>();
                baseFilters.add(new GPUImageFilter());
                List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
                filters.add(filter);
                double mix2 = 1.0 - mixAmount;
                // Both weights are written into the shader source as numeric literals, so each
                // call builds a new source string and a new merge filter.
                String fragment = "" +
                        "varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        "\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +
                        " \n" +
                        " uniform lowp float mixturePercent;\n" +
                        "\n" +
                        " void main()\n" +
                        " {\n" +
                        "   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "   lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                        "\n" +
                        "   gl_FragColor = vec4(textureColor2.rgb *" + mixAmount + "+ textureColor.rgb *" + mix2 +",1.0);\n" +
                        " }";

                GPUImageMultiChainFilterGroup multiFilters = new GPUImageMultiChainFilterGroup(baseFilters, filters,
                        null,new GPUImageThreeTextInputFilter(fragment));
                outerFilter = multiFilters;
            }else{
                outerFilter = filter;
            }
            addFilterBeforeLast(outerFilter);
            updateMergedFilters();
        }
        unlock();
    }

    /**
     * Same replace-or-remove logic as setOuterFilter, but for the separate smartFilter slot. The
     * two slots are independent, and whichever was inserted last sits nearer the tail.
     */
    public void setSmartFilterToCustomFilter(GPUImageFilter filter){
        lock();
        if(filter == null){
            if(smartFilter != null){
                removeFilter(smartFilter);
                smartFilter = null;
                updateMergedFilters();
            }
        }else{
            if(smartFilter != null){
                removeFilter(smartFilter);
                smartFilter = null;
            }
            smartFilter = filter;
            addFilterBeforeLast(smartFilter);
            updateMergedFilters();
        }
        unlock();
    }

    public void setFilterToCustomFilter(GPUImageFilter filter){
        // Passes 1.0, which is outside [0, 1), so the filter is always inserted directly without a
        // blend.
        setOuterFilterWithMix(filter, 1.0f);
    }

    public final void removeFilter(GPUImageFilter filter){
        // Removes the first matching occurrence by equals and leaves the list unchanged if the
        // filter is absent; it does not rebuild the merged list, so callers call
        // updateMergedFilters themselves.
        getFilters().remove(filter);
    }

    // 亮度
    public void setBrightness(float brightness){
        // The first call creates the brightness filter and inserts it before the tail, and later
        // calls only update its value, so the chain is rebuilt once per adjustment type; contrast,
        // exposure, saturation and sharpness follow the same pattern.
        lock();
        this.brightness = brightness;
        if(brightnessFilter == null){
            brightnessFilter = new GPUImageBrightnessFilter();
            addFilterBeforeLast(brightnessFilter);
            updateMergedFilters();
        }
        brightnessFilter.setBrightness(this.brightness);
        unlock();
    }

    public float getBrightness() {
        return brightness;
    }

    // 对比度
    public void setContrast(float contrast){
        lock();
        this.contrast = contrast;
        if(contrastFilter == null){
            contrastFilter = new LRContrastFilter();
            addFilterBeforeLast(contrastFilter);
            updateMergedFilters();
        }
        contrastFilter.setContrast(contrast);
        unlock();
    }

    public float getContrast() {
        return contrast;
    }

    // 曝光度
    public void setExposure(float exposure){
        lock();
        this.exposure = exposure;
        if(exposureFilter == null){
            exposureFilter = new LRExposureFilter();
            addFilterBeforeLast(exposureFilter);
            updateMergedFilters();
        }
        exposureFilter.setExposure(exposure);
        unlock();
    }

    public float getExposure() {
        return exposure;
    }

    // 饱和度
    public void setSaturation(float saturation){
        lock();
        this.saturation = saturation;
        if(saturationFilter == null){
            saturationFilter = new LRSaturationFilter();
            addFilterBeforeLast(saturationFilter);
            updateMergedFilters();
        }
        saturationFilter.setSaturation(saturation);
        unlock();
    }

    public float getSaturation() {
        return saturation;
    }

    // 白平衡
    public void setTemperature(float temperature){
        // Temperature and tint share one white-balance filter: whichever setter runs first creates
        // it, and each setter sends only its own value, while onInitialized re-sends both.
        lock();
        this.temperature = temperature;
        if(whiteBalanceFilter == null){
            whiteBalanceFilter = new LRWhiteBalanceFilter();
            addFilterBeforeLast(whiteBalanceFilter);
            updateMergedFilters();
        }
        whiteBalanceFilter.setTemperature(temperature);
        unlock();
    }

    public float getTemperature() {
        return temperature;
    }


    public void setTint(float tint){
        lock();
        this.tint = tint;
        if(whiteBalanceFilter == null){
            whiteBalanceFilter = new LRWhiteBalanceFilter();
            addFilterBeforeLast(whiteBalanceFilter);
            updateMergedFilters();
        }
        whiteBalanceFilter.setTint(tint);
        unlock();
    }

    public float getTint() {
        return tint;
    }

    // 锐化
    public void setSharpness(float sharpness){
        lock();
        this.sharpness = sharpness;
        if(sharpenFilter == null){
            sharpenFilter = new LRSharpenFilter();
            addFilterBeforeLast(sharpenFilter);
            updateMergedFilters();
        }
        sharpenFilter.setSharpness(sharpness);
        unlock();
    }

    public float getSharpness() {
        return sharpness;
    }

    // 噪点
    public float getNoise() {
        return noise;
    }

    public void setNoise(float noise){
        // The first call decodes the noise drawable into the new filter's texture. A value of
        // exactly 0 then removes the filter again, so setNoise(0) with no filter yet creates,
        // configures and discards one, leaving noiseFilter null and the chain unchanged.
        lock();
        this.noise = noise;
        if(noiseFilter == null){
            noiseFilter = new LRNoiseFilter();
            Bitmap bi = BitmapFactory.decodeResource(context.getResources(), R.drawable.noise);
            noiseFilter.setBitmap(bi);
            addFilterBeforeLast(noiseFilter);
            updateMergedFilters();
        }
        noiseFilter.setfmixRate(noise);
        if(noise == 0 && noiseFilter != null){
            removeFilter(noiseFilter);
            noiseFilter = null;
            updateMergedFilters();
        }
        unlock();
    }

    public GPUImageFilter getOuterFilter() {
        // Returns the inserted filter, which is the mixing group rather than the caller's filter
        // when setOuterFilterWithMix wrapped it.
        return outerFilter;
    }

    // 径向模糊
    public void setRadialBlurDebugmode(float debugmode){
        // Like the center, R and region setters, this only stores its value while no radial blur
        // filter exists; once one does, all five parameters are pushed on every call.
        lock();
        this.radialBlurDebugmode = debugmode;
        if(radialBlurFilter != null){
            radialBlurFilter.setDebugmode(radialBlurDebugmode);
            radialBlurFilter.setAmount(radialBlurAmount);
            radialBlurFilter.setR(radialBlurR);
            radialBlurFilter.setCenter(radialBlurCenter);
            radialBlurFilter.setSizeRegionOfInterest(radialBlurRegion);
        }
        unlock();
    }

    public void setRadialBlurAmount(float amount){
        // The only radial setter that creates the filter; it also pushes the debug mode, R, center
        // and region stored earlier, so geometry set beforehand takes effect here.
        lock();
        this.radialBlurAmount = amount;
        if(radialBlurFilter == null){
            radialBlurFilter = new LRRadicalBlurFilter();
            addFilterBeforeLast(radialBlurFilter);
            updateMergedFilters();
        }

        radialBlurFilter.setDebugmode(radialBlurDebugmode);
        radialBlurFilter.setAmount(radialBlurAmount);
        radialBlurFilter.setR(radialBlurR);
        radialBlurFilter.setCenter(radialBlurCenter);
        radialBlurFilter.setSizeRegionOfInterest(radialBlurRegion);
        unlock();
    }

    public void setRadialBlurCenter(PointF center){
        lock();
        this.radialBlurCenter = center;
        if(radialBlurFilter != null){
            radialBlurFilter.setDebugmode(radialBlurDebugmode);
            radialBlurFilter.setAmount(radialBlurAmount);
            radialBlurFilter.setR(radialBlurR);
            radialBlurFilter.setCenter(radialBlurCenter);
            radialBlurFilter.setSizeRegionOfInterest(radialBlurRegion);
        }
        unlock();
    }

    public void setRadialBlurR(float r){
        lock();
        this.radialBlurR = r;
        if(radialBlurFilter != null){
            radialBlurFilter.setDebugmode(radialBlurDebugmode);
            radialBlurFilter.setAmount(radialBlurAmount);
            radialBlurFilter.setR(radialBlurR);
            radialBlurFilter.setCenter(radialBlurCenter);
            radialBlurFilter.setSizeRegionOfInterest(radialBlurRegion);
        }
        unlock();
    }


    public void setRadialBlurSizeRegionOfInterest(PointF sizeRegion){
        lock();
        this.radialBlurRegion = sizeRegion;
        if(radialBlurFilter != null){
            radialBlurFilter.setDebugmode(radialBlurDebugmode);
            radialBlurFilter.setAmount(radialBlurAmount);
            radialBlurFilter.setR(radialBlurR);
            radialBlurFilter.setCenter(radialBlurCenter);
            radialBlurFilter.setSizeRegionOfInterest(radialBlurRegion);
        }
        unlock();
    }

    public void setmVignetteOn(float value){
        // Only stored while no vignette filter exists; setVignette sends it when it creates or
        // updates the filter.
        lock();
        this.vignetteOn = value;
        if(vignetteFilter != null){
            vignetteFilter.setmVignetteOn(vignetteOn);
        }
        unlock();
    }

    public void setVignette(float vignette){
        // Creates the vignette filter on first use and always sends both the strength and the
        // stored on/off value.
        lock();
        this.vignette = vignette;
        if(vignetteFilter == null){
            vignetteFilter = new RSVignette2Filter();
            addFilterBeforeLast(vignetteFilter);
            updateMergedFilters();
        }
        vignetteFilter.setVignette(this.vignette);
        vignetteFilter.setmVignetteOn(vignetteOn);
        unlock();
    }


    // 高光压暗
    public void setHighLightCount(float highLightCount){
        // Same create-then-maybe-remove pattern as setNoise: a count of exactly 0 takes the filter
        // back out of the chain and nulls it, and any other value keeps it in place.
        lock();
        this.highLightCount = highLightCount;
        if(highLightReduceFilter == null){
            highLightReduceFilter = new LRHighLightReduceFilter();
            addFilterBeforeLast(highLightReduceFilter);
            updateMergedFilters();
        }
        highLightReduceFilter.setHighLightReduce(highLightCount);

        if(highLightCount == 0 && highLightReduceFilter != null){
            removeFilter(highLightReduceFilter);
            highLightReduceFilter = null;
            updateMergedFilters();
        }
        unlock();
    }

    // 阴影压暗
    public void setShadowReduceCount(float shadowReduceCount){
        // Same pattern for shadows: a count of exactly 0 removes and nulls the filter after it has
        // been set.
        lock();
        this.shadowReduceCount = shadowReduceCount;
        if(shadowReduceFilter == null){
            shadowReduceFilter = new LRShadowReduceFilter();
            addFilterBeforeLast(shadowReduceFilter);
            updateMergedFilters();
        }
        shadowReduceFilter.setShadowReduce(shadowReduceCount);
        if(shadowReduceCount == 0 && shadowReduceFilter != null){
            removeFilter(shadowReduceFilter);
            shadowReduceFilter = null;
            updateMergedFilters();
        }
        unlock();
    }

    // 双重曝光
    public void setDoubleBlendIndex(int index){
        // Stored even when no filter exists; setDoubleExposureImage sends the index, like both
        // alphas, whenever an image is set.
        lock();
        this.doubleExposureBlendIndex = index;
        if(doubleExposureFilter != null){
            doubleExposureFilter.setBlendIndex(index);
        }
        unlock();
    }

    public void setDoubleExposureAlpha(float alpha){
        lock();
        doubleExposureAlpha = alpha;
        if(doubleExposureFilter != null){
            doubleExposureFilter.setAlpha(doubleExposureAlpha);
        }
        unlock();
    }

    public void setDoubleExposureAlphaBg(float alphaBG){
        lock();
        doubleExposureAlphaBg = alphaBG;
        if(doubleExposureFilter != null){
            doubleExposureFilter.setAlphaBg(doubleExposureAlphaBg);
        }
        unlock();
    }

    public void setDoubleExposureImage(Bitmap image){
        // A null image removes the filter, rebuilds the merged list and recycles the held bitmap.
        // A non-null image creates the filter if needed, keeps the bitmap as doubleExposureImage
        // and sends the blend index, both alphas and the image, so settings made before any image
        // apply now.
        lock();
        if(image == null){
            if(doubleExposureFilter != null){
                removeFilter(doubleExposureFilter);
                doubleExposureFilter = null;
                updateMergedFilters();
            }

            if(doubleExposureImage != null && !doubleExposureImage.isRecycled()){
                doubleExposureImage.recycle();
            }

            doubleExposureImage = null;
        }else{
            if(doubleExposureFilter == null){
                doubleExposureFilter = new LRDoubleExposureFilter(context);
                addFilterBeforeLast(doubleExposureFilter);
                updateMergedFilters();
            }
            doubleExposureImage = image;
            doubleExposureFilter.setAlphaBg(doubleExposureAlphaBg);
            doubleExposureFilter.setBlendIndex(doubleExposureBlendIndex);
            doubleExposureFilter.setAlpha(doubleExposureAlpha);
            doubleExposureFilter.setImage(doubleExposureImage);
        }
        unlock();
    }
}
