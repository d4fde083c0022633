/*
 * Darkens or lightens an image toward its edges as a GPUImage filter. The constructor gives
 * GPUImageFilter a pass-through vertex shader and a fragment shader that blends each pixel toward
 * black or white by its distance from a centre point. onInit looks up the uniform locations once
 * the program exists, then sends the stored settings through the setters so earlier values reach
 * the shader. onOutputSizeChanged keeps the width and height uniforms in step with the output. The
 * effect stays off until setmVignetteOn is given 0.5 or more.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class LRVignette2Filter extends GPUImageFilter {
    public float[] transformMatrix;

    /**
     * Uniform handles, each found in onInit by looking up its name in the linked program and used
     * by the matching setter.
     */
    public int vignetteCenterLocation;
    /**
     * Centre of the vignette in texture coordinates, where (0.5, 0.5) is the middle of the image;
     * every distance in the shader is measured from it.
     */
    public PointF vignetteCenter = new PointF(0.5f, 0.5f);
    public int vignetteAmountLocation;
    /**
     * The sign picks the blend colour: above zero gives white, otherwise black. The magnitude
     * divided by 100 scales the strength, so the default -100 gives full black at the outer edge.
     */
    public float vignetteAmount = -100.0f;

    public int vignetteMidpointLocation;
    /**
     * Sets the half-size of the clear area. The shader maps 0 to 0.355, 50 to 0.5 and 100 to 0.697
     * in region-scaled distance, using two linear pieces that meet at 50.
     */
    public float vignetteMidpoint = 50.0f;
    public int vignetteRoundnessLocation;
    /**
     * Negative values select the rounded-rectangle outline and enlarge the base radius by up to
     * about 1.40x (1 + (sqrt(2) - 1)*0.97 at -100). They also narrow both feather edges by 1 -
     * 0.96*|value|/100, down to 1/25 at -100. Zero or positive keeps the circular distance test
     * and the full feather width.
     */
    public float vignetteRoundness = 0.0f;
    public int vignetteFeatherLocation;
    /**
     * Divided by 100 in the shader. Up to 50, each 10 points widens the inner edge by 0.04 and the
     * outer by 0.025, times the roundness narrowing. Above 50 the outer edge pulls back by 0.01
     * per 10 points and the falloff mixes in up to 0.1 of the raw distance, so at 100 the edges
     * sit at radius - 0.4 and radius + 0.075.
     */
    public float vignetteFeather = 50.0f;

    /**
     * Output size in pixels, refreshed by onInit and onOutputSizeChanged.
     */
    public int vignetteWidthLocation;
    public float vignetteWidth;
    public int vignetteHeightLocation;
    public float vignetteHeight;
    public int vignetteSizeRegionLocation;
    /**
     * Per-axis divisor applied to the offset from the centre before the distance is measured. (1,
     * 1) leaves a circle, while a component of 0.5 doubles distances on that axis, so the vignette
     * closes in along it.
     */
    public PointF vignetteSizeRegionOfInterest = new PointF(1.0f, 1.0f);

    public int transformMatrixLocation;
    public int vignetteOnLocation;
    /**
     * Below 0.5 the shader forces the blend to zero and outputs the source unchanged, so the
     * default 0 leaves the filter inert until it is raised.
     */
    public float vignetteOn = 0.0f;

    /**
     * For negative roundness, the fragment shader folds each pixel's angle around the centre into
     * 0..pi/4, so one octant's formula serves all eight. Below atan2(0.47*roundness, 0.5) it
     * divides the radius by the cosine of that angle, which traces a straight side. Beyond that
     * angle it follows a corner arc of radius 0.5 - 0.47*roundness, centred 0.47*roundness*sqrt(2)
     * out along the diagonal. At roundness 0 the straight part vanishes and the arc returns the
     * radius itself, which is a circle.
     */
    public LRVignette2Filter() {
        // Worked default (amount -100, midpoint 50, roundness 0, feather 50): black, strength 1,
        // radius 0.5, inner edge 0.5 - 0.04*5 = 0.3, outer edge 0.5 + 0.025*5 = 0.625. Pixels with
        // d up to 0.3 stay unchanged, and d = 0.625 gets 1 * 0.952, the factor being 1 -
        // 0.0096*50/10. Beyond the outer edge a second smoothstep carries the blend to full black
        // at 3 * 0.625 = 1.875. The outer edge is kept at least 0.01 past the inner so the
        // smoothstep range never collapses.
        super("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                " precision highp float;\n" +
                        " precision highp int;\n" +
                        " \n" +
                        " \n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        " \n" +
                        " uniform vec2 vignetteCenter;\n" +
                        " uniform float vignetteAmount;\n" +
                        " uniform float vignetteMidpoint;\n" +
                        " uniform float vignetteRoundness;\n" +
                        " uniform float vignetteFeather;\n" +
                        " uniform float vignetteOn;\n" +
                        " \n" +
                        " uniform float vignetteWidth;\n" +
                        " uniform float vignetteHeight;\n" +
                        " uniform vec2 vignetteSizeRegionOfInterest;\n" +
                        " \n" +
                        " //slopeAmount 0~1\n" +
                        " float smoothstepWithSlope(float start, float end, float x, float slopeAmount){\n" +
                        "     return mix(smoothstep(start, end, x), x, slopeAmount);\n" +
                        " }\n" +
                        " \n" +
                        " void main()\n" +
                        "{\n" +
                        "    const float pi = 3.14159265358979323846;\n" +
                        "    vec4 sourceImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    vec3 c = sourceImageColor.rgb;\n" +
                        "    vec3 vignetteColor = vec3(0.0, 0.0, 0.0);\n" +
                        "    if(vignetteAmount > 0.0){\n" +
                        "        vignetteColor = vec3(1.0, 1.0, 1.0);\n" +
                        "    }\n" +
                        "    \n" +
                        "    float roundness = abs(vignetteRoundness) / 100.0;\n" +
                        "    float percent = abs(vignetteAmount) / 100.0;\n" +
                        "    float featherPercent = vignetteFeather / 100.0;\n" +
                        "    float radius  = 1.0;\n" +
                        "    if(vignetteMidpoint < 50.0){\n" +
                        "        radius  = 0.71 + (vignetteMidpoint/50.0)*(1.0 - 0.71);\n" +
                        "    }else{\n" +
                        "        radius  = 1.0 + ((vignetteMidpoint-50.0)/50.0)*(1.414-0.02 - 1.0);\n" +
                        "    }\n" +
                        "    radius /= 2.0;\n" +
                        "    \n" +
                        "    //roundness\n" +
                        "    float angleFix = 1.0;\n" +
                        "    if(vignetteRoundness < 0.0){ //roundrect\n" +
                        "        radius *= 1.0 + (sqrt(1.0+roundness) - 1.0)*0.97;  //1~sqrt2\n" +
                        "        float oldRadius = radius;\n" +
                        "        //roundrect\n" +
                        "        \n" +
                        "        //normalize\n" +
                        "        //        vec2 textSize = vec2(vignetteWidth, vignetteHeight);\n" +
                        "        //        vec2 newZero = vignetteCenter - textSize*vignetteSizeRegionOfInterest*0.5;\n" +
                        "        //        vec2 newTextureCoordinate = (textureCoordinate - vignetteCenter) / vignetteSizeRegionOfInterest + vec2(0.5, 0.5);\n" +
                        "        //        vec2 newVignetteCenter = vec2(0.5, 0.5);\n" +
                        "        vec2 newTextureCoordinate = textureCoordinate;\n" +
                        "        vec2 newVignetteCenter = vignetteCenter;\n" +
                        "        \n" +
                        "        float alpha = atan((newTextureCoordinate.y-newVignetteCenter.y), (newTextureCoordinate.x-newVignetteCenter.x));\n" +
                        "        float halfWidth = (0.5 - 0.03)*roundness;\n" +
                        "        float maxAlpha = atan(halfWidth , 0.5);\n" +
                        "        \n" +
                        "        alpha = abs(alpha);\n" +
                        "        alpha = alpha >= pi ? alpha - pi : alpha;\n" +
                        "        alpha = (alpha > pi/2.0) ? pi - alpha : alpha;\n" +
                        "        alpha = (alpha > pi/4.0) ? pi/2.0 - alpha : alpha;\n" +
                        "        \n" +
                        "        //human eyes can detect break of dy/dx  //bug1\n" +
                        "        //angleFix = 1.0/ cos(alpha);\n" +
                        "        //gl_FragColor = vec4(angleFix/2.0, 0.0,0.0, 1.0);\n" +
                        "        //return;\n" +
                        "        \n" +
                        "        if(alpha < maxAlpha){  //rectangle\n" +
                        "            radius = radius / cos(alpha);\n" +
                        "        }else{\n" +
                        "            float theta = pi/4.0 - alpha;\n" +
                        "            float l = halfWidth*sqrt(2.0);\n" +
                        "            float smallr = 0.5 - halfWidth;\n" +
                        "            float pendingD = l * sin(theta);\n" +
                        "            radius = radius *   ( l * cos(theta) +  sqrt(smallr*smallr - pendingD*pendingD) )/0.5;\n" +
                        "        }\n" +
                        "        //angleFix = radius / oldRadius;\n" +
                        "    }else{  //circle\n" +
                        "        float a; float b;\n" +
                        "        float newVignetteWidth = vignetteWidth*vignetteSizeRegionOfInterest.x;\n" +
                        "        float newVignetteHeight = vignetteHeight*vignetteSizeRegionOfInterest.y;\n" +
                        "        if(newVignetteWidth != newVignetteHeight){\n" +
                        "            //calc in rect not in square\n" +
                        "            float alpha = atan((textureCoordinate.y-vignetteCenter.y)*vignetteHeight, (textureCoordinate.x-vignetteCenter.x)*vignetteWidth);\n" +
                        "            float sina = sin(alpha);\n" +
                        "            float cosa = cos(alpha);\n" +
                        "            \n" +
                        "            \n" +
                        "            float middle = (newVignetteWidth + newVignetteHeight)/2.0;\n" +
                        "            float a = (newVignetteWidth) + (middle - newVignetteWidth)*roundness;\n" +
                        "            float b = (newVignetteHeight) + (middle - newVignetteHeight)*roundness;\n" +
                        "            a      /= 2.0;\n" +
                        "            b      /= 2.0;\n" +
                        "            float ellipser = a*b/sqrt(a*a*sina*sina + b*b*cosa*cosa);\n" +
                        "            float ellipsex = ellipser*cosa;\n" +
                        "            float ellipsey = ellipser*sina;\n" +
                        "            //angleFix = ellipser / min(a,b);\n" +
                        "            //calc in the square\n" +
                        "            ellipsex /= vignetteWidth;\n" +
                        "            ellipsey /= vignetteHeight;\n" +
                        "            ellipser = sqrt(ellipsex*ellipsex + ellipsey*ellipsey);\n" +
                        "            //radius  *= (ellipser/0.5);  //not use this one\n" +
                        "        }\n" +
                        "    }\n" +
                        "    \n" +
                        "    float narrowCoe = 1.0 - roundness*(1.0 - 1.0/25.0);\n" +
                        "    narrowCoe = (vignetteRoundness>0.0) ? 1.0 : narrowCoe;\n" +
                        "    narrowCoe *= angleFix;\n" +
                        "    float vignetteStart = radius - 0.04*narrowCoe * (featherPercent * 10.0); //0.05\n" +
                        "    float vignetteEnd   = radius + 0.025*narrowCoe * (featherPercent * 10.0); //0.09->0.05->0.025\n" +
                        "    if(featherPercent>0.5){\n" +
                        "        vignetteEnd = radius + 0.025*narrowCoe* angleFix * 5.0 - 0.01*narrowCoe* (featherPercent * 10.0 - 5.0);\n" +
                        "    }\n" +
                        "    if(vignetteEnd < vignetteStart + 0.01){\n" +
                        "        vignetteEnd = vignetteStart + 0.01;\n" +
                        "    }\n" +
                        "    float slope        = 0.0;\n" +
                        "    if(featherPercent > 0.5){\n" +
                        "        slope = 0.0 + (featherPercent - 0.5) / (1.0 - 0.5) * 0.1;  //5~10 0~0.5->0.9->0.3\n" +
                        "    }\n" +
                        "    \n" +
                        "    \n" +
                        "    //vec2 newTextureCoordinate = vec2(textureCoordinate.x*vignetteSizeRegionOfInterest.x, textureCoordinate.y*vignetteSizeRegionOfInterest.y);\n" +
                        "    //float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y));\n" +
                        "    float d = distance(vec2((textureCoordinate.x - vignetteCenter.x)/vignetteSizeRegionOfInterest.x, (textureCoordinate.y - vignetteCenter.y)/vignetteSizeRegionOfInterest.y), vec2(0.0, 0.0));\n" +
                        "    \n" +
                        "    float temp = smoothstepWithSlope(vignetteStart, vignetteEnd, d, slope);\n" +
                        "    percent *= temp;\n" +
                        "    \n" +
                        "    float outEndPercent = 1.0 - 0.0096 * vignetteFeather / 10.0;\n" +
                        "    if(d<= vignetteEnd){\n" +
                        "        percent = outEndPercent*percent;\n" +
                        "    }else{\n" +
                        "        float startPercent = percent * outEndPercent;\n" +
                        "        startPercent = startPercent  > 1.0 ? 1.0 : startPercent;\n" +
                        "        percent = startPercent +  (1.0 - startPercent)*smoothstep(vignetteEnd, 3.0*vignetteEnd, d);\n" +
                        "    }\n" +
                        "    \n" +
                        "    if(vignetteOn < 0.5){percent = 0.0;}\n" +
                        "    gl_FragColor = vec4(mix(sourceImageColor.rgb, vignetteColor, percent), sourceImageColor.a);\n" +
                        "    //gl_FragColor = vec4(1.0, 0.0, 0.0, sourceImageColor.a);\n" +
                        "}\n");
        transformMatrix = new float[16];
        Matrix.setIdentityM(transformMatrix, 0);
        vignetteOn = 0.0f;
    }


    @Override
    public void onInit() {
        // The program must be linked before the uniform lookups below, so the superclass init runs
        // first.
        super.onInit();
        vignetteCenterLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteCenter");
        vignetteAmountLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteAmount");
        vignetteMidpointLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteMidpoint");
        vignetteRoundnessLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteRoundness");
        vignetteFeatherLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteFeather");
        vignetteWidthLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteWidth");
        vignetteHeightLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteHeight");
        vignetteSizeRegionLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteSizeRegionOfInterest");

        transformMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "transformMatrix");
        vignetteOnLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteOn");
        // Resends the stored settings so values assigned before the program existed reach the
        // shader. Width and height come from the current output size rather than from the fields.
        setmVignetteCenter(vignetteCenter);
        setmVignetteAmount(vignetteAmount);
        setmVignetteMidpoint(vignetteMidpoint);
        setmVignetteRoundness(vignetteRoundness);
        setmVignetteFeather(vignetteFeather);
        setVignetteWidth(getOutputWidth());
        setVignetteHeight(getOutputHeight());
        setVignetteSizeRegionOfInterest(vignetteSizeRegionOfInterest);
        setmVignetteOn(vignetteOn);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // The superclass records the new output size first; the shader then receives it as the
        // width and height uniforms.
        super.onOutputSizeChanged(width, height);
        PointF point = new PointF(width, height);
        Log.i("filter", "init RSIsland");
        setVignetteWidth(width);
        setVignetteHeight(height);
    }

    /* ---------------- setters ------------------ */

    public void setVignetteHeight(float vignetteHeight) {
        // Each setter below keeps the value in its public field, so onInit can resend it, and
        // forwards it to the uniform location found in onInit.
        this.vignetteHeight = vignetteHeight;
        setFloat(vignetteHeightLocation, this.vignetteHeight);
    }

    public void setVignetteSizeRegionOfInterest(PointF vignetteSizeRegionOfInterest) {
        // The PointF is stored by reference, not copied, so the caller's object and this field are
        // the same instance.
        this.vignetteSizeRegionOfInterest = vignetteSizeRegionOfInterest;
        setPoint(vignetteSizeRegionLocation, this.vignetteSizeRegionOfInterest);
    }

    public void setVignetteWidth(float vignetteWidth) {
        this.vignetteWidth = vignetteWidth;
        setFloat(vignetteWidthLocation, this.vignetteWidth);
    }

    /**
     * Values beyond ±100 push the strength above 1. Inside the outer edge it is not capped, while
     * past it the shader caps it at 1 before ramping.
     */
    public void setmVignetteAmount(float mVignetteAmount) {

        this.vignetteAmount = mVignetteAmount;
        setFloat(vignetteAmountLocation, this.vignetteAmount);
    }

    public void setmVignetteCenter(PointF mVignetteCenter) {

        this.vignetteCenter = mVignetteCenter;
        setPoint(vignetteCenterLocation, this.vignetteCenter);
    }

    /**
     * A negative feather gives a negative percent, so the inner edge moves outward and the outer
     * edge inward until the 0.01 minimum gap takes over.
     */
    public void setmVignetteFeather(float mVignetteFeather) {
        this.vignetteFeather = mVignetteFeather;
        setFloat(vignetteFeatherLocation, this.vignetteFeather);
    }

    /**
     * Values outside 0..100 extend whichever linear piece they fall on: below 50 uses the lower
     * piece, above 50 the upper.
     */
    public void setmVignetteMidpoint(float mVignetteMidpoint) {
        this.vignetteMidpoint = mVignetteMidpoint;
        setFloat(vignetteMidpointLocation, this.vignetteMidpoint);
    }

    /**
     * Any value of 0.5 or more turns the effect on. The shader compares the value rather than
     * multiplying by it, so 1.0 and 5.0 behave alike.
     */
    public void setmVignetteOn(float mVignetteOn) {
        this.vignetteOn = mVignetteOn;
        setFloat(vignetteOnLocation, this.vignetteOn);
    }


    /**
     * The sign picks the shape branch in the shader, so -1 and 1 give different outlines even
     * though both use |value|/100 = 0.01.
     */
    public void setmVignetteRoundness(float mVignetteRoundness) {
        this.vignetteRoundness = mVignetteRoundness;
        setFloat(vignetteRoundnessLocation, this.vignetteRoundness);
    }
}
