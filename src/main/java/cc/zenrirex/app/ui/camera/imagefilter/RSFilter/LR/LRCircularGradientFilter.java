/*
 * Builds a filter group that blends a picture with a toned copy of itself through an elliptical,
 * feathered mask. The second chain runs exposure and then white balance; the first and trailing
 * chains are single pass-through filters. The group's blend filter then mixes its first texture
 * toward its second by a mask percent per pixel. onInit must run before any setter, because it
 * fetches the exposure, white-balance and blend filters from the group and fills the mask
 * defaults.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.GPUImageMultiChainFilterGroup;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.GPUImageThreeTextInputFilter;
import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

public class LRCircularGradientFilter extends GPUImageMultiChainFilterGroup {

    private GPUImageThreeTextInputFilter gradientFilter;
    private LRExposureFilter exposureFilter;
    private LRWhiteBalanceFilter whiteBalanceFilter;

    public LRCircularGradientFilter() {
        // In the shader, r1 to r4 set the ellipse's left, right, top and bottom in texture
        // coordinates, r5 rotates it in degrees, r6 is a feather from 0 to 100, and r8 above 0.5
        // inverts the mask. Worked defaults: with bounds 0 to 1 the ellipse is a circle of radius
        // 0.5 and angleFix is 1; feather 82 gives vignetteStart -0.051, vignetteEnd 0.495, slope
        // 0.064 and outEndPercent 0.921. At the centre the percent is 0, so after inversion the
        // centre takes the second texture fully.
        super(releaseFramebuffers(), createToneFilters(), createTrailingFilters(),
                new GPUImageThreeTextInputFilter("precision highp float;\n precision highp int;\n \n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;\n varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n \n //custom unifrom\n uniform float r1;\n uniform float r2;\n uniform float r3;\n uniform float r4;\n uniform float r5;\n uniform float r6;\n uniform float r7;\n uniform float r8;\n \n uniform float r9;\n uniform float r10;\n uniform float r11;\n uniform float r12;\n uniform float r13;\n uniform float r14;\n uniform float r15;\n uniform float r16;\n \n \n //slopeAmount 0~1\n float smoothstepWithSlope(float start, float end, float x, float slopeAmount){\n     return mix(smoothstep(start, end, x), x, slopeAmount);\n }\n \n float getMixPercent(){\n     const float pi = 3.14159265358979323846;\n     float left = r1;\n     float right = r2;\n     float top = r3;\n     float bottom = r4;\n     float angle = r5/180.0*pi;\n     float vignetteFeather = r6;\n     float midpoint = r7;\n     float invertMask = r8;\n     float featherPercent = vignetteFeather/100.0;\n     \n     //get the center, get a,b\n     //get radius at alpha by (x,y) and angle, positive is clockwise because y is down.\n     //get inner radius and outer radius by feather\n     //inner radius:\n     vec2 center;\n     center.x    = (left+right)/2.0;\n     center.y    = (top+bottom)/2.0;\n     float a     = (right - left)/2.0;\n     float b     = (bottom - top)/2.0;\n     float alpha = atan(textureCoordinate.y-center.y, textureCoordinate.x-center.x);\n     alpha      -= angle;\n     float sina  = sin(alpha);\n     float cosa  = cos(alpha);\n     float ellipser = a*b/sqrt(a*a*sina*sina + b*b*cosa*cosa);\n     //ellipser = a;\n     float ellipsex = ellipser*cosa;\n     float ellipsey = ellipser*sina;\n     float radius   = ellipser;\n     \n     float angleFix = radius / min(a,b);\n     \n     float vignetteStart = radius - 0.075* angleFix* (featherPercent * 10.0); //0.15->0.075\n     if(featherPercent>0.5){\n         vignetteStart = radius - 0.075*angleFix* 5.0 - 0.055* angleFix*(featherPercent * 10.0 - 5.0);\n     }\n     float vignetteEnd   = radius + 0.015*angleFix*(featherPercent * 10.0); //0.09->0.05->0.025\n     if(featherPercent>0.5){\n         vignetteEnd = radius + 0.015*angleFix *5.0 - 0.025*angleFix *(featherPercent * 10.0 - 5.0); //0.045->0.025\n     }\n     if(vignetteEnd < vignetteStart + 0.01){\n         vignetteEnd = vignetteStart + 0.01;\n     }\n     float slope        = 0.0;\n     if(featherPercent > 0.5){\n         slope = 0.0 + (featherPercent - 0.5) / (1.0 - 0.5) * 0.1;  //5~10 0~0.5->0.9->0.3\n     }\n     \n     float d = distance(textureCoordinate, vec2(center.x, center.y));\n     float temp = smoothstepWithSlope(vignetteStart, vignetteEnd, d, slope);\n     float percent = temp;\n     \n     //for outer\n     float outEndPercent = 1.0 - 0.0096 * vignetteFeather / 10.0;\n     if(d<= vignetteEnd){\n         percent = outEndPercent*percent;\n     }else{\n         float startPercent = percent * outEndPercent;\n         startPercent = startPercent  > 1.0 ? 1.0 : startPercent;\n         percent = startPercent +  (1.0 - startPercent)*smoothstep(vignetteEnd, 3.0*vignetteEnd, d);\n     }\n     \n     if(invertMask > 0.5){\n         percent = 1.0 - percent;\n     }\n     \n     return percent;\n }\n \n void main()\n{\n    \n    vec4 sourceImageColor = texture2D(inputImageTexture, textureCoordinate);\n    vec3 c = sourceImageColor.rgb;\n    vec3 targetColor = texture2D(inputImageTexture2, textureCoordinate2).rgb;\n    \n    float percent = getMixPercent();\n    //percent = 1.0;\n    //gl_FragColor = sourceImageColor; return;\n    gl_FragColor = vec4(mix(sourceImageColor.rgb, targetColor, percent), sourceImageColor.a);\n    //gl_FragColor = vec4(1.0,0.0,0.0,1.0);\n}\n"));
    }

    private static List<GPUImageFilter> releaseFramebuffers() {
        List<GPUImageFilter> rx = new ArrayList<GPUImageFilter>();
        rx.add(new GPUImageFilter());
        return rx;
    }

    private static List<GPUImageFilter> createToneFilters() {
        List<GPUImageFilter> cx = new ArrayList<GPUImageFilter>();
        cx.add(new LRExposureFilter());
        cx.add(new LRWhiteBalanceFilter());
        return cx;
    }

    private static List<GPUImageFilter> createTrailingFilters() {
        List<GPUImageFilter> tx = new ArrayList<GPUImageFilter>();
        tx.add(new GPUImageFilter());
        return tx;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The casts rely on createToneFilters adding exposure first and white balance second;
        // reordering that list breaks them.
        exposureFilter = (LRExposureFilter) secondChainFilters.get(0);
        whiteBalanceFilter = (LRWhiteBalanceFilter) secondChainFilters.get(1);
        // blendFilter comes from the superclass, which received the mask shader in the
        // constructor.
        gradientFilter = blendFilter;

        // The defaults give an unrotated circle that spans the whole frame, with the inverted mask
        // and a feather of 82.
        setLeft(0.0f);
        setRight(1.0f);
        setBottom(1.0f);
        setTop(0.0f);
        setAngle(0.0f);
        setFeather(82.0f);
        setMidpoint(50.0f);
        setInvertMask(1.0f);

        // -4 reaches the exposure shader as normExposure -0.8, which scales colours by 2^-2.16,
        // about 0.22.
        setExposure(-4.0f);
    }

    public void setAngle(float f) {
        // r5 is read in degrees and converted to radians in the shader.
        gradientFilter.setmR5(f);
    }

    public void setBottom(float bot) {
        gradientFilter.setmR4(bot);
    }

    public void setExposure(float exp) {
        exposureFilter.setExposure(exp);
    }

    public void setFeather(float f) {
        // The shader divides r6 by 100; at values above 50 it switches to the wider feather branch
        // and adds slope.
        gradientFilter.setmR6(f);
    }

    public void setInvertMask(float invert) {
        // Any value above 0.5 flips the percent to 1 minus itself.
        gradientFilter.setmR8(invert);
    }

    public void setLeft(float l) {
        gradientFilter.setmR1(l);
    }

    public void setMidpoint(float mid) {
        gradientFilter.setmR7(mid);
    }

    public void setRight(float r) {
        gradientFilter.setmR2(r);
    }

    public void setTemperature(float temp) {
        whiteBalanceFilter.setTemperature(temp);
    }

    public void setTint(float tint) {
        whiteBalanceFilter.setTint(tint);
    }

    public void setTop(float top) {
        gradientFilter.setmR3(top);
    }

}
