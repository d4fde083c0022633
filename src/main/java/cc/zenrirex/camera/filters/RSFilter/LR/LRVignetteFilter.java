/*
 * Darkens or lightens the edges of the image directly. The fragment shader blends each source
 * pixel toward black or white by a vignette strength and keeps the source alpha. onInit looks up
 * every uniform location and then resets all settings to fixed defaults, so any values assigned
 * beforehand are replaced. Each setter records its value and passes it to GPUImage's setFloat or
 * setPoint, and onOutputSizeChanged keeps the width and height uniforms in step with the output
 * size.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class LRVignetteFilter extends GPUImageFilter {
    /**
     * Uses the same pass-through vertex stage as LRVignette2MaskFilter. No field gets a value
     * here, so the two PointF fields stay null until onInit runs.
     */
    public LRVignetteFilter() {
        // Shares the radius, feather and roundness math of LRVignette2MaskFilter, but differs in
        // three ways. When roundness is zero or above and the size is not square, the radius is
        // scaled per pixel angle toward an ellipse. The distance is the plain texture-space
        // distance from the center. The source colour is blended toward the vignette colour, with
        // no on/off switch. Example: for a 1000×500 output with roundness 100, both axes become
        // 375 px, so the radius is scaled by 0.75 along x and 1.5 along y.
        super("" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", " precision highp float; \n" +
                " precision highp int; \n" +
                "  \n" +
                "  \n" +
                " uniform sampler2D inputImageTexture; \n" +
                " varying highp vec2 textureCoordinate; \n" +
                "  \n" +
                "  \n" +
                " uniform vec2 vignetteCenter; \n" +
                " uniform float vignetteAmount; \n" +
                " uniform float vignetteMidpoint; \n" +
                " uniform float vignetteRoundness; \n" +
                " uniform float vignetteFeather; \n" +
                "  \n" +
                " uniform float vignetteWidth; \n" +
                " uniform float vignetteHeight; \n" +
                " uniform vec2 vignetteSizeRegionOfInterest; \n" +
                "  \n" +
                " //slopeAmount 0~1 \n" +
                " float smoothstepWithSlope(float start, float end, float x, float slopeAmount){ \n" +
                "     return mix(smoothstep(start, end, x), x, slopeAmount); \n" +
                " } \n" +
                "  \n" +
                " void main() \n" +
                "{ \n" +
                "    const float pi = 3.14159265358979323846; \n" +
                "    vec4 sourceImageColor = texture2D(inputImageTexture, textureCoordinate); \n" +
                "    vec3 c = sourceImageColor.rgb; \n" +
                "    vec3 vignetteColor = vec3(0.0, 0.0, 0.0); \n" +
                "    if(vignetteAmount > 0.0){ \n" +
                "        vignetteColor = vec3(1.0, 1.0, 1.0); \n" +
                "    } \n" +
                "     \n" +
                "    float roundness = abs(vignetteRoundness) / 100.0; \n" +
                "    float percent = abs(vignetteAmount) / 100.0; \n" +
                "    float featherPercent = vignetteFeather / 100.0; \n" +
                "    float radius  = 1.0; \n" +
                "    if(vignetteMidpoint < 50.0){ \n" +
                "        radius  = 0.71 + (vignetteMidpoint/50.0)*(1.0 - 0.71); \n" +
                "    }else{ \n" +
                "        radius  = 1.0 + ((vignetteMidpoint-50.0)/50.0)*(1.414-0.02 - 1.0); \n" +
                "    } \n" +
                "    radius /= 2.0; \n" +
                "     \n" +
                "    //roundness \n" +
                "    float angleFix = 1.0; \n" +
                "    if(vignetteRoundness < 0.0){ //roundrect \n" +
                "        radius *= 1.0 + (sqrt(1.0+roundness) - 1.0)*0.97;  //1~sqrt2 \n" +
                "        float oldRadius = radius; \n" +
                "        //roundrect \n" +
                "         \n" +
                "        //normalize \n" +
                "//        vec2 textSize = vec2(vignetteWidth, vignetteHeight); \n" +
                "//        vec2 newZero = vignetteCenter - textSize*vignetteSizeRegionOfInterest*0.5; \n" +
                "//        vec2 newTextureCoordinate = (textureCoordinate - vignetteCenter) / vignetteSizeRegionOfInterest + vec2(0.5, 0.5); \n" +
                "//        vec2 newVignetteCenter = vec2(0.5, 0.5); \n" +
                "        vec2 newTextureCoordinate = textureCoordinate; \n" +
                "        vec2 newVignetteCenter = vignetteCenter; \n" +
                "         \n" +
                "        float alpha = atan((newTextureCoordinate.y-newVignetteCenter.y), (newTextureCoordinate.x-newVignetteCenter.x)); \n" +
                "        float halfWidth = (0.5 - 0.03)*roundness; \n" +
                "        float maxAlpha = atan(halfWidth , 0.5); \n" +
                "         \n" +
                "        alpha = abs(alpha); \n" +
                "        alpha = alpha >= pi ? alpha - pi : alpha; \n" +
                "        alpha = (alpha > pi/2.0) ? pi - alpha : alpha; \n" +
                "        alpha = (alpha > pi/4.0) ? pi/2.0 - alpha : alpha; \n" +
                "         \n" +
                "        //human eyes can detect break of dy/dx  //bug1 \n" +
                "        //angleFix = 1.0/ cos(alpha); \n" +
                "        //gl_FragColor = vec4(angleFix/2.0, 0.0,0.0, 1.0); \n" +
                "        //return; \n" +
                "         \n" +
                "        if(alpha < maxAlpha){  //rectangle \n" +
                "            radius = radius / cos(alpha); \n" +
                "        }else{ \n" +
                "            float theta = pi/4.0 - alpha; \n" +
                "            float l = halfWidth*sqrt(2.0); \n" +
                "            float smallr = 0.5 - halfWidth; \n" +
                "            float pendingD = l * sin(theta); \n" +
                "            radius = radius *   ( l * cos(theta) +  sqrt(smallr*smallr - pendingD*pendingD) )/0.5; \n" +
                "        } \n" +
                "        //angleFix = radius / oldRadius; \n" +
                "    }else{  //circle \n" +
                "        float a; float b; \n" +
                "        float newVignetteWidth = vignetteWidth*vignetteSizeRegionOfInterest.x; \n" +
                "        float newVignetteHeight = vignetteHeight*vignetteSizeRegionOfInterest.y; \n" +
                "        if(newVignetteWidth != newVignetteHeight){ \n" +
                "            //calc in rect not in square \n" +
                "            float alpha = atan((textureCoordinate.y-vignetteCenter.y)*vignetteHeight, (textureCoordinate.x-vignetteCenter.x)*vignetteWidth); \n" +
                "            float sina = sin(alpha); \n" +
                "            float cosa = cos(alpha); \n" +
                "             \n" +
                "             \n" +
                "            float middle = (newVignetteWidth + newVignetteHeight)/2.0; \n" +
                "            float a = (newVignetteWidth) + (middle - newVignetteWidth)*roundness; \n" +
                "            float b = (newVignetteHeight) + (middle - newVignetteHeight)*roundness; \n" +
                "            a      /= 2.0; \n" +
                "            b      /= 2.0; \n" +
                "            float ellipser = a*b/sqrt(a*a*sina*sina + b*b*cosa*cosa); \n" +
                "            float ellipsex = ellipser*cosa; \n" +
                "            float ellipsey = ellipser*sina; \n" +
                "            //angleFix = ellipser / min(a,b); \n" +
                "            //calc in the square \n" +
                "            ellipsex /= vignetteWidth; \n" +
                "            ellipsey /= vignetteHeight; \n" +
                "            ellipser = sqrt(ellipsex*ellipsex + ellipsey*ellipsey); \n" +
                "            radius  *= (ellipser/0.5); \n" +
                "        } \n" +
                "    } \n" +
                "     \n" +
                "    float narrowCoe = 1.0 - roundness*(1.0 - 1.0/25.0); \n" +
                "    narrowCoe = (vignetteRoundness>0.0) ? 1.0 : narrowCoe; \n" +
                "    narrowCoe *= angleFix; \n" +
                "    float vignetteStart = radius - 0.04*narrowCoe * (featherPercent * 10.0); //0.05 \n" +
                "    float vignetteEnd   = radius + 0.025*narrowCoe * (featherPercent * 10.0); //0.09->0.05->0.025 \n" +
                "    if(featherPercent>0.5){ \n" +
                "        vignetteEnd = radius + 0.025*narrowCoe* angleFix * 5.0 - 0.01*narrowCoe* (featherPercent * 10.0 - 5.0); \n" +
                "    } \n" +
                "    if(vignetteEnd < vignetteStart + 0.01){ \n" +
                "        vignetteEnd = vignetteStart + 0.01; \n" +
                "    } \n" +
                "    float slope        = 0.0; \n" +
                "    if(featherPercent > 0.5){ \n" +
                "        slope = 0.0 + (featherPercent - 0.5) / (1.0 - 0.5) * 0.1;  //5~10 0~0.5->0.9->0.3 \n" +
                "    } \n" +
                "     \n" +
                "     \n" +
                "     \n" +
                "    float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y)); \n" +
                "     \n" +
                "    float temp = smoothstepWithSlope(vignetteStart, vignetteEnd, d, slope); \n" +
                "    percent *= temp; \n" +
                "     \n" +
                "    float outEndPercent = 1.0 - 0.0096 * vignetteFeather / 10.0; \n" +
                "    if(d<= vignetteEnd){ \n" +
                "        percent = outEndPercent*percent; \n" +
                "    }else{ \n" +
                "        float startPercent = percent * outEndPercent; \n" +
                "        startPercent = startPercent  > 1.0 ? 1.0 : startPercent; \n" +
                "        percent = startPercent +  (1.0 - startPercent)*smoothstep(vignetteEnd, 3.0*vignetteEnd, d); \n" +
                "    } \n" +
                "     \n" +
                "    gl_FragColor = vec4(mix(sourceImageColor.rgb, vignetteColor, percent), sourceImageColor.a); \n" +
                "} \n");
    }

    /**
     * Null until onInit sets it to (0.5, 0.5), the middle of the texture.
     */
    public PointF mVignetteCenter;
    /**
     * After onInit this is -100, a full-strength blend toward black; a positive value blends
     * toward white instead.
     */
    public float mVignetteAmount;
    public float mVignetteMidpoint;
    public float mVignetteRoundness;
    public float mVignetteFeather;
    /**
     * Output size in pixels. With the region, it decides whether the elliptical branch runs, and
     * it weights the pixel-space angle that branch uses.
     */
    public float mVignetteWidth;
    public float mVignetteHeight;
    /**
     * Here the region feeds only the ellipse test and the axis lengths; it does not rescale the
     * distance the way it does in the mask filter.
     */
    public PointF vignetteSizeRegionOfInterest;
    /**
     * Uniform locations filled in by onInit and used by the setters below.
     */
    public int centerLocation;
    public int amountLocation;
    public int midpointLocation;
    public int roundnessLocation;
    public int featherLocation;
    public int widthLocation;
    public int heightLocation;
    public int regionLocation;

    /**
     * super.onInit runs first so that getProgram is valid for the lookups, and the settings are
     * pushed only after all the locations are known.
     */
    @Override
    public void onInit() {
        super.onInit();
        centerLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteCenter");
        amountLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteAmount");
        midpointLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteMidpoint");
        roundnessLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteRoundness");
        featherLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteFeather");
        widthLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteWidth");
        heightLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteHeight");
        regionLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteSizeRegionOfInterest");
        // These are fixed numbers rather than the current fields, so a center, amount or other
        // setting applied before this call is discarded.
        setmVignetteCenter(new PointF(0.5f, 0.5f));
        setmVignetteAmount(-100.0f);
        setmVignetteMidpoint(50.0f);
        setmVignetteRoundness(0.0f);
        setmVignetteFeather(50.0f);
        // Uses the output size known at this moment; onOutputSizeChanged replaces it whenever the
        // size changes.
        setmVignetteWidth(getOutputWidth());
        setmVignetteHeight(getOutputHeight());
        setVignetteSizeRegionOfInterest(new PointF(1.0f, 1.0f));
    }

    /**
     * Forwards each new output size to the width and height uniforms after the base class has
     * stored it.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        PointF point = new PointF((float) width, (float) height);
        setmVignetteWidth(point.x);
        setmVignetteHeight(point.y);
    }

    /**
     * Choosing a region that makes width × x equal to height × y turns off the elliptical scaling;
     * for example, 1000×500 with region (0.5, 1) gives 500 on both axes.
     */
    public void setVignetteSizeRegionOfInterest(PointF point) {
        vignetteSizeRegionOfInterest = point;
        setPoint(regionLocation, point);
    }

    /**
     * Example with feather 50 and radius 0.5: amount -50 leaves pixels unchanged up to distance
     * 0.3 and blends them 47.6% toward black at 0.625.
     */
    public void setmVignetteAmount(float amount) {
        mVignetteAmount = amount;
        setFloat(amountLocation, amount);
    }

    /**
     * Keeps the caller's PointF object; the center is in texture coordinates, from 0 to 1.
     */
    public void setmVignetteCenter(PointF pointF) {
        mVignetteCenter = pointF;
        setPoint(centerLocation, pointF);
    }

    /**
     * Over 100 this sets the ramp width. Above 50 the outer end moves inward and a linear slope of
     * up to 0.1 is blended in.
     */
    public void setmVignetteFeather(float feather) {
        mVignetteFeather = feather;
        setFloat(featherLocation, feather);
    }

    /**
     * Together with the width, this decides whether the radius is reshaped per angle.
     */
    public void setmVignetteHeight(float height) {
        mVignetteHeight = height;
        setFloat(heightLocation, height);
    }

    /**
     * 0, 50 and 100 give base radii of 0.355, 0.5 and 0.697 in texture units.
     */
    public void setmVignetteMidpoint(float midpoint) {
        mVignetteMidpoint = midpoint;
        setFloat(midpointLocation, midpoint);
    }

    /**
     * Negative values select the rounded rectangle. Zero and positive values pull the ellipse axes
     * toward their mean, reaching a circle in pixels at 100.
     */
    public void setmVignetteRoundness(float roundness) {
        mVignetteRoundness = roundness;
        setFloat(roundnessLocation, roundness);
    }

    /**
     * Multiplied by the region's x to form the horizontal ellipse axis.
     */
    public void setmVignetteWidth(float width) {
        mVignetteWidth = width;
        setFloat(widthLocation, width);
    }
}
