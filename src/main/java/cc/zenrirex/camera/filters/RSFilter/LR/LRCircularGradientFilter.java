/*
 * Blends the frame with a color-adjusted copy of itself through a feathered elliptical mask. The
 * first chain passes the frame through unchanged and the second applies exposure, then white
 * balance. The merge shader mixes the two per pixel by a weight computed from the ellipse
 * uniforms. onInit binds the exposure, white-balance and merge filters to fields and applies
 * default mask values. The setters forward to those filters, so they must run only after onInit.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRExposureFilter;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.GPUImageMultiChainFilterGroup;
import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageThreeTextInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Circular Gradient
 */
public class LRCircularGradientFilter extends GPUImageMultiChainFilterGroup {


    /**
     * Null until onInit, and the setters dereference these fields.
     */
    public LRExposureFilter exposureFilter;
    public LRWhiteBalanceFilter whiteBalanceFilter;
    public GPUImageThreeTextInputFilter maskFilter;

    public LRCircularGradientFilter() {
        // The bounding box gives the center and the semi-axes a and b. ellipser is the ellipse's
        // radius along the pixel's direction once the r5 rotation (degrees) is removed. The
        // feather r6 (0 to 100) widens the band between vignetteStart and vignetteEnd, which is
        // never narrower than 0.01. Above 50 a linear slope is blended into the smoothstep. Beyond
        // vignetteEnd the weight keeps rising toward 1 until three times vignetteEnd, and r8 above
        // 0.5 inverts it. The weight mixes the source toward the second chain's color.
        super(createSourceChain(), createColorChain(), createMaskChain(), new GPUImageThreeTextInputFilter("precision highp float;\n" +
                " precision highp int;\n" +
                " \n" +
                " \n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                " \n" +
                " //custom unifrom\n" +
                " uniform float r1;\n" +
                " uniform float r2;\n" +
                " uniform float r3;\n" +
                " uniform float r4;\n" +
                " uniform float r5;\n" +
                " uniform float r6;\n" +
                " uniform float r7;\n" +
                " uniform float r8;\n" +
                " \n" +
                " uniform float r9;\n" +
                " uniform float r10;\n" +
                " uniform float r11;\n" +
                " uniform float r12;\n" +
                " uniform float r13;\n" +
                " uniform float r14;\n" +
                " uniform float r15;\n" +
                " uniform float r16;\n" +
                " \n" +
                " \n" +
                " //slopeAmount 0~1\n" +
                " float smoothstepWithSlope(float start, float end, float x, float slopeAmount){\n" +
                "     return mix(smoothstep(start, end, x), x, slopeAmount);\n" +
                " }\n" +
                " \n" +
                " float getMixPercent(){\n" +
                "     const float pi = 3.14159265358979323846;\n" +
                "     float left = r1;\n" +
                "     float right = r2;\n" +
                "     float top = r3;\n" +
                "     float bottom = r4;\n" +
                "     float angle = r5/180.0*pi;\n" +
                "     float vignetteFeather = r6;\n" +
                "     float midpoint = r7;\n" +
                "     float invertMask = r8;\n" +
                "     float featherPercent = vignetteFeather/100.0;\n" +
                "     \n" +
                "     //get the center, get a,b\n" +
                "     //get radius at alpha by (x,y) and angle, positive is clockwise because y is down.\n" +
                "     //get inner radius and outer radius by feather\n" +
                "     //inner radius:\n" +
                "     vec2 center;\n" +
                "     center.x    = (left+right)/2.0;\n" +
                "     center.y    = (top+bottom)/2.0;\n" +
                "     float a     = (right - left)/2.0;\n" +
                "     float b     = (bottom - top)/2.0;\n" +
                "     float alpha = atan(textureCoordinate.y-center.y, textureCoordinate.x-center.x);\n" +
                "     alpha      -= angle;\n" +
                "     float sina  = sin(alpha);\n" +
                "     float cosa  = cos(alpha);\n" +
                "     float ellipser = a*b/sqrt(a*a*sina*sina + b*b*cosa*cosa);\n" +
                "     //ellipser = a;\n" +
                "     float ellipsex = ellipser*cosa;\n" +
                "     float ellipsey = ellipser*sina;\n" +
                "     float radius   = ellipser;\n" +
                "     \n" +
                "     float angleFix = radius / min(a,b);\n" +
                "     \n" +
                "     float vignetteStart = radius - 0.075* angleFix* (featherPercent * 10.0); //0.15->0.075\n" +
                "     if(featherPercent>0.5){\n" +
                "         vignetteStart = radius - 0.075*angleFix* 5.0 - 0.055* angleFix*(featherPercent * 10.0 - 5.0);\n" +
                "     }\n" +
                "     float vignetteEnd   = radius + 0.015*angleFix*(featherPercent * 10.0); //0.09->0.05->0.025\n" +
                "     if(featherPercent>0.5){\n" +
                "         vignetteEnd = radius + 0.015*angleFix *5.0 - 0.025*angleFix *(featherPercent * 10.0 - 5.0); //0.045->0.025\n" +
                "     }\n" +
                "     if(vignetteEnd < vignetteStart + 0.01){\n" +
                "         vignetteEnd = vignetteStart + 0.01;\n" +
                "     }\n" +
                "     float slope        = 0.0;\n" +
                "     if(featherPercent > 0.5){\n" +
                "         slope = 0.0 + (featherPercent - 0.5) / (1.0 - 0.5) * 0.1;  //5~10 0~0.5->0.9->0.3\n" +
                "     }\n" +
                "     \n" +
                "     float d = distance(textureCoordinate, vec2(center.x, center.y));\n" +
                "     float temp = smoothstepWithSlope(vignetteStart, vignetteEnd, d, slope);\n" +
                "     float percent = temp;\n" +
                "     \n" +
                "     //for outer\n" +
                "     float outEndPercent = 1.0 - 0.0096 * vignetteFeather / 10.0;\n" +
                "     if(d<= vignetteEnd){\n" +
                "         percent = outEndPercent*percent;\n" +
                "     }else{\n" +
                "         float startPercent = percent * outEndPercent;\n" +
                "         startPercent = startPercent  > 1.0 ? 1.0 : startPercent;\n" +
                "         percent = startPercent +  (1.0 - startPercent)*smoothstep(vignetteEnd, 3.0*vignetteEnd, d);\n" +
                "     }\n" +
                "     \n" +
                "     if(invertMask > 0.5){\n" +
                "         percent = 1.0 - percent;\n" +
                "     }\n" +
                "     \n" +
                "     return percent;\n" +
                " }\n" +
                " \n" +
                " void main()\n" +
                "{\n" +
                "    \n" +
                "    vec4 sourceImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec3 c = sourceImageColor.rgb;\n" +
                "    vec3 targetColor = texture2D(inputImageTexture2, textureCoordinate2).rgb;\n" +
                "    \n" +
                "    float percent = getMixPercent();\n" +
                "    //percent = 1.0;\n" +
                "    //gl_FragColor = sourceImageColor; return;\n" +
                "    gl_FragColor = vec4(mix(sourceImageColor.rgb, targetColor, percent), sourceImageColor.a);\n" +
                "    //gl_FragColor = vec4(1.0,0.0,0.0,1.0);\n" +
                "}\n"));
    }

    /**
     * Identity pass; its output is the unadjusted source that the shader mixes from.
     */
    public static List<GPUImageFilter> createSourceChain() {
        List<GPUImageFilter> sourceChain = new ArrayList<>();
        GPUImageFilter identityFilter = new GPUImageFilter();
        sourceChain.add(identityFilter);
        return sourceChain;
    }

    public static List<GPUImageFilter> createColorChain() {
        List<GPUImageFilter> colorChain = new ArrayList<>();
        // These locals shadow the fields; onInit fetches the same instances back by index 0 and 1.
        LRExposureFilter exposureFilter = new LRExposureFilter();
        colorChain.add(exposureFilter);
        LRWhiteBalanceFilter whiteBalanceFilter = new LRWhiteBalanceFilter();
        colorChain.add(whiteBalanceFilter);
        return colorChain;
    }

    public static List<GPUImageFilter> createMaskChain() {
        List<GPUImageFilter> maskChain = new ArrayList<>();
        // Identity pass feeding the group's third input.
        GPUImageFilter identityFilter = new GPUImageFilter();
        maskChain.add(identityFilter);
        return maskChain;
    }

    @Override
    public void onInit() {
        super.onInit();
        exposureFilter = (LRExposureFilter) secondFilters.get(0);
        whiteBalanceFilter = (LRWhiteBalanceFilter)secondFilters.get(1);
        // The merge filter serves as the mask, since its shader computes the ellipse weight.
        maskFilter = mergeFilter;

        //default value:
        this.setLeft(0.0f);
        this.setRight(1.0f);
        this.setBottom(1.0f);
        this.setTop(0.0f);
        this.setAngle(0.0f);
        // With these defaults the ellipse is centered at 0.5, 0.5 with a = b = 0.5, so the radius
        // is 0.5. Feather 82 gives vignetteStart -0.051, vignetteEnd 0.495, slope 0.064 and an
        // outer factor of 0.921. At the center the raw weight is about 0.021, which inverts to
        // about 0.979. At a corner (d about 0.707) it is about 0.915, which inverts to about
        // 0.085. So the color chain dominates the middle and the source dominates the corners.
        this.setFeather(82);
        // Stored as r7, which the shader copies into midpoint.
        this.setMidpoint(50);
        this.setInvertMask(1.0f);
        // Goes to the exposure filter in the color chain, not to the mask.
        this.setExposure(-4.0f);
    }

    /**
     * Edges are in texture coordinates from 0 to 1, with left and top at 0 because y runs down the
     * image.
     */
    public void setLeft(float left){
        maskFilter.setmR1(left);
    }

    public void setRight(float right){
        maskFilter.setmR2(right);
    }
    public void setTop(float top){
        maskFilter.setmR3(top);
    }
    public void setBottom(float bottom){
        maskFilter.setmR4(bottom);
    }

    /**
     * In degrees; the shader converts it to radians and subtracts it from each pixel's angle,
     * which rotates the ellipse.
     */
    public void setAngle(float angle){
        maskFilter.setmR5(angle);
    }

    /**
     * Ranges from 0 to 100. At 0 the band is 0.01 wide at the ellipse edge. Above 50 the outer
     * edge moves back inward and a slope is added.
     */
    public void setFeather(float feather){
        maskFilter.setmR6(feather);
    }

    public void setMidpoint(float midpoint)
    {
        maskFilter.setmR7(midpoint);
    }

    /**
     * Values above 0.5 flip the weight, so 1.0 applies the color chain inside the ellipse.
     */
    public void setInvertMask(float invertMask){
        maskFilter.setmR8(invertMask);
    }

    public void setExposure(float exposure) {
        exposureFilter.setExposure(exposure);
    }

    /**
     * Tint and temperature go to the white-balance filter, which runs after exposure in the color
     * chain.
     */
    public void setTint(float tint) {
        whiteBalanceFilter.setTint(tint);
    }

    public void setTemperature(float temperature) {
        whiteBalanceFilter.setTemperature(temperature);
    }
}
