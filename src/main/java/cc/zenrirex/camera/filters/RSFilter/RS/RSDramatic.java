/*
 * Boosts local contrast by comparing each pixel with a blurred copy. The multi-chain group runs a
 * pass-through chain and a Gaussian-blur chain on the same input, then merges the two with the
 * shader given to the constructor. The constructor pulls the blur, pass-through and merge filters
 * back out of the inherited chain lists into public fields. onInit sets the blur size once the
 * group is initialized.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.util.Log;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.GPUImageMultiChainFilterGroup;
import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageThreeTextInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 戏剧
 *
 */
public class RSDramatic extends GPUImageMultiChainFilterGroup {

    public GPUImageGaussianBlurFilter blurFilter;
    public GPUImageFilter chainFilter;
    public GPUImageThreeTextInputFilter blendFilter;

    public RSDramatic() {
        // The shader subtracts inputImageTexture2 from inputImageTexture per channel, multiplies
        // the largest difference by 1.7 and adds that one gain to every channel, clamped to 0..1.
        // Example: (0.6,0.5,0.4) against (0.5,0.5,0.5) gives gain 0.17 and (0.77,0.67,0.57); a
        // pixel darker in every channel gets a negative gain. Channels above 0.5 then become
        // 0.5+(c-0.5)^1.25 and those below become (c+0.5)^0.85-0.5, mapping 1.0 to about 0.92 and
        // 0.0 to about 0.055.
        super(createBaseFilters(), createBlurFilters(), null,
                    new GPUImageThreeTextInputFilter(
                        "varying highp vec2 textureCoordinate;\n" +
                            " varying highp vec2 textureCoordinate2;\n" +
                            "\n" +
                            " uniform sampler2D inputImageTexture;\n" +
                            " uniform sampler2D inputImageTexture2;\n" +
                            " \n" +
                            " void main()\n" +
                            " {\n" +
                            "   mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                            "   mediump vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate);\n" +
                            "   mediump vec3 textDiff = textureColor.rgb - textureColor2.rgb; \n" +
                            " \n" +
                            "   mediump float fMaxGain = max(textDiff.r, textDiff.g); \n" +
                            " \n" +
                            "   fMaxGain =  1.7 * max(fMaxGain, textDiff.b);  \n" +
                            "   mediump float r = max(0.0, min(1.0, textureColor.r + fMaxGain)); \n" +
                            "   mediump float g = max(0.0, min(1.0, textureColor.g + fMaxGain)); \n" +
                            "   mediump float b = max(0.0, min(1.0, textureColor.b + fMaxGain)); \n" +
                            " \n" +
                            "   if(r > 0.5){ \n" +
                            "   r = 0.5 + pow((r - 0.5), 1.25); \n" +
                            "   } \n" +
                            "   if(g > 0.5){ \n" +
                            "   g = 0.5 + pow((g - 0.5), 1.25); \n" +
                            "   } \n" +
                            "   if(b > 0.5){ \n" +
                            "   b = 0.5 + pow((b - 0.5), 1.25); \n" +
                            "   } \n" +
                            " \n" +
                            "   if(r < 0.5){ \n" +
                            "   r =  pow(r + 0.5, 0.85) - 0.5 ; \n" +
                            "   } \n" +
                            "   if(g < 0.5){ \n" +
                            "   g =  pow(g + 0.5, 0.85) - 0.5 ; \n" +
                            "   } \n" +
                            "   if(b < 0.5){ \n" +
                            "   b =  pow(b + 0.5, 0.85) - 0.5 ; \n" +
                            "   } \n" +
                            " \n" +
                            "   gl_FragColor = vec4( r,g,b, 1.0); \n" +
                            " }"
                    ));
        // These lookups and the cast rely on createBlurFilters and createBaseFilters each placing
        // their only filter at index 0 of the lists the superclass keeps.
        this.blurFilter = (GPUImageGaussianBlurFilter)secondFilters.get(0);
        this.chainFilter = firstFilters.get(0);
        this.blendFilter = mergeFilter;
    }

    /**
     * A single pass-through, so the first chain passes the input through unchanged.
     */
    public static List<GPUImageFilter> createBaseFilters() {
        ArrayList<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
        filters.add(new GPUImageFilter());
        return filters;
    }

    public static List<GPUImageFilter> createBlurFilters() {
        ArrayList<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
        filters.add(new GPUImageGaussianBlurFilter());
        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Set after super.onInit so the blur filter is already initialized; a larger blur size
        // widens the neighborhood each pixel is compared against.
        this.blurFilter.setBlurSize(6.5f);
        Log.i("filter", "init RSDramatic");
    }
}
