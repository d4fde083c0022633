/*
 * Produces a vignette mask rather than a vignetted image. Each fragment is transparent black
 * blended toward solid black or white, so the output alpha carries the vignette strength and the
 * source pixel colour is not used in the result. Public fields mirror the shader's uniforms.
 * onInit looks up every uniform location and then pushes the current field values through the
 * setters, and each setter stores its value and hands it to GPUImage's setFloat or setPoint.
 * onOutputSizeChanged keeps the width and height uniforms equal to the output size.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class LRVignette2MaskFilter extends GPUImageFilter {
    /**
     * Pairs a pass-through vertex stage, which copies the position and forwards the texture
     * coordinate, with the mask fragment shader, and starts with the vignette switched on.
     */
    public LRVignette2MaskFilter() {
        // In the fragment shader, a positive amount makes the colour white and any other amount
        // makes it black, and the magnitude over 100 sets the strength. Midpoint 0, 50 and 100
        // give base radii of 0.355, 0.5 and 0.697. Negative roundness bends the radius by angle
        // into a rounded rectangle. With radius 0.5 and feather 50, the strength ramps from
        // distance 0.3 to 0.625, is scaled by 0.952, and then climbs to full by 1.875. Each offset
        // is divided by the region of interest before the distance is taken.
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
                "}", "" +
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
                "    gl_FragColor = mix(vec4(0.0, 0.0, 0.0, 0.0), vec4(vignetteColor.rgb, 1.0), percent);\n" +
                "    //gl_FragColor = vec4(1.0, 0.0, 0.0, sourceImageColor.a);\n" +
                "}\n");
        transformMatrix = new float[16];
        Matrix.setIdentityM(transformMatrix, 0);
        // The shader forces the mask to zero whenever vignetteOn is below 0.5, so 1 shows the mask
        // and 0 hides it.
        mVignetteOn = 1.0f;
    }

    /**
     * Center in texture coordinates, 0 to 1 on each axis; (0.5, 0.5) is the middle of the image,
     * and every distance in the shader is measured from this point.
     */
    public PointF mVignetteCenter = new PointF(0.5f, 0.5f);
    /**
     * The magnitude over 100 is the strength and the sign picks the colour, so the default of -100
     * gives a full-strength black mask.
     */
    public float mVignetteAmount = -100.0f;
    /**
     * Below 50 the base radius shrinks linearly toward 0.355, and above 50 it grows toward 0.697;
     * 50 gives 0.5 in texture units.
     */
    public float mVignetteMidpoint = 50.0f;
    /**
     * Negative values select the rounded-rectangle path, and the magnitude over 100 sets how
     * square that shape is; zero and positive values leave the radius unbent by angle.
     */
    public float mVignetteRoundness = 0.0f;
    /**
     * Over 100 this sets the ramp width. Above 50 the ramp's outer end moves back inward and a
     * linear slope of up to 0.1 is blended into the smoothstep.
     */
    public float mVignetteFeather = 50.0f;
    /**
     * Output width and height in pixels, kept current by onOutputSizeChanged.
     */
    public float vignetteWidth;
    public float vignetteHeight;
    /**
     * Per-axis divisor applied to the offset from the center. (1, 1) leaves distances as they are,
     * while 0.5 on one axis doubles distances along it, so the clear area shrinks on that axis.
     */
    public PointF vignetteSizeRegionOfInterest = new PointF(1.0f, 1.0f);
    /**
     * Uniform locations filled in by onInit; each setter sends its value to one of these.
     */
    public int centerLocation;
    public int amountLocation;
    public int midpointLocation;
    public int roundnessLocation;
    public int featherLocation;
    public int widthLocation;
    public int heightLocation;
    public int regionLocation;
    public int transformMatrixLocation;
    public int onLocation;
    public float[] transformMatrix;
    /**
     * Mirrored into the vignetteOn uniform; any value below 0.5 makes the shader output a fully
     * transparent mask.
     */
    public float mVignetteOn;

    /**
     * super.onInit runs first so that getProgram returns the program whose uniforms are looked up.
     * Because the stored fields are pushed rather than fixed numbers, values assigned before
     * initialisation survive it.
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
        transformMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "transformMatrix");
        onLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteOn");
        // These calls come after every lookup because each setter sends its value to a location
        // found above.
        setmVignetteCenter(mVignetteCenter);
        setmVignetteAmount(mVignetteAmount);
        setmVignetteMidpoint(mVignetteMidpoint);
        setmVignetteRoundness(mVignetteRoundness);
        setmVignetteFeather(mVignetteFeather);
        // Takes whatever the output size is at this moment; onOutputSizeChanged sends the size
        // again each time it changes.
        setVignetteWidth(getOutputWidth());
        setVignetteHeight(getOutputHeight());
        setVignetteSizeRegionOfInterest(vignetteSizeRegionOfInterest);
        setmVignetteOn(mVignetteOn);
    }

    /**
     * After the base class records the new size, the same width and height are forwarded to the
     * shader's size uniforms.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        PointF point = new PointF((float) width, (float) height);
        setVignetteWidth(point.x);
        setVignetteHeight(point.y);
    }

    /**
     * Stores the value and passes it to setFloat, which GPUImage queues to run before the next
     * draw instead of uploading it immediately.
     */
    public void setVignetteHeight(float height) {
        vignetteHeight = height;
        setFloat(heightLocation, height);
    }

    /**
     * The field keeps the caller's PointF object itself rather than a copy.
     */
    public void setVignetteSizeRegionOfInterest(PointF pointF) {
        vignetteSizeRegionOfInterest = pointF;
        setPoint(regionLocation, pointF);
    }

    public void setVignetteWidth(float width) {
        vignetteWidth = width;
        setFloat(widthLocation, width);
    }

    /**
     * Example with feather 50 and radius 0.5: amount -50 leaves alpha 0 up to distance 0.3,
     * reaches 0.5 × 0.952 = 0.476 at distance 0.625, and then rises toward 1 by distance 1.875.
     */
    public void setmVignetteAmount(float amount) {
        mVignetteAmount = amount;
        setFloat(amountLocation, amount);
    }

    /**
     * Like the region setter, this keeps the caller's PointF object, which is given in texture
     * coordinates.
     */
    public void setmVignetteCenter(PointF pointF) {
        mVignetteCenter = pointF;
        setPoint(centerLocation, pointF);
    }

    /**
     * Example with radius 0.5: feather 100 ramps from 0.1 to 0.575 with a slope blend of 0.1, and
     * the inner strength is scaled by 0.904 instead of 0.952.
     */
    public void setmVignetteFeather(float feather) {
        mVignetteFeather = feather;
        setFloat(featherLocation, feather);
    }

    /**
     * Example: midpoint 25 gives 0.71 + 0.5 × 0.29 = 0.855, which is halved to a base radius of
     * 0.4275.
     */
    public void setmVignetteMidpoint(float midpoint) {
        mVignetteMidpoint = midpoint;
        setFloat(midpointLocation, midpoint);
    }

    /**
     * 0 hides the mask and 1 shows it, since the shader compares this value against 0.5.
     */
    public void setmVignetteOn(float on) {
        mVignetteOn = on;
        setFloat(onLocation, on);
    }

    /**
     * Example: -100 multiplies a 0.5 radius by 1 + 0.414 × 0.97, giving about 0.70. It also
     * shrinks the feather band to 0.04 of its width, because narrowCoe becomes 1/25.
     */
    public void setmVignetteRoundness(float roundness) {
        mVignetteRoundness = roundness;
        setFloat(roundnessLocation, roundness);
    }
}
