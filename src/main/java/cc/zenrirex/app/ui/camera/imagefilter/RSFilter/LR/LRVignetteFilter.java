/*
 * Shades the image toward its edges on the GPU: the fragment shader blends each pixel toward black
 * or white by a weight that grows with its distance from a center point. The Java side hands both
 * shader sources to GPUImageFilter and looks up every uniform location once in onInit. After that,
 * each setter stores its value in a public field and writes it to the matching uniform. onInit has
 * to run before the setters take effect, because they write to the locations it fills in, and the
 * defaults it applies give a full-weight dark vignette centred on the frame.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR;

import android.graphics.PointF;
import android.opengl.GLES20;

import cc.zenrirex.app.ui.camera.imagefilter.gpuimage.GPUImageFilter;

public class LRVignetteFilter extends GPUImageFilter {
    /**
     * Pass-through vertex stage: position is used unchanged, and the first two texture coordinate
     * components go to the fragment stage.
     */
    private static final String VS =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    " \n" +
                    "varying vec2 textureCoordinate;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";

    /**
     * Amount, midpoint, roundness and feather come in on a 0..100 scale, with amount and roundness
     * signed, and the shader divides them by 100. Midpoint sets the base radius in texture units:
     * 0 gives 0.71/2 = 0.355, 50 gives 0.5, and 100 gives (1.414-0.02)/2 = 0.697. Negative
     * roundness reshapes that radius by pixel angle into a rounded rectangle. Otherwise, when
     * width and height differ, the radius follows an ellipse mapped back into the unit square. The
     * weight is a smoothstep across a feather band around the radius, scaled by outEndPercent up
     * to the band's end, then eased to 1 between the end and three times the end.
     */
    private static final String PS = "precision highp float;\r\n" +
            " precision highp int;\r\n" +
            " \r\n" +
            " \r\n" +
            " uniform sampler2D inputImageTexture;\r\n" +
            " varying highp vec2 textureCoordinate;\r\n" +
            " \r\n" +
            " \r\n" +
            " uniform vec2 vignetteCenter;\r\n" +
            " uniform float vignetteAmount;\r\n" +
            " uniform float vignetteMidpoint;\r\n" +
            " uniform float vignetteRoundness;\r\n" +
            " uniform float vignetteFeather;\r\n" +
            " \r\n" +
            " uniform float vignetteWidth;\r\n" +
            " uniform float vignetteHeight;\r\n" +
            " \r\n" +
            " //slopeAmount 0~1\r\n" +
            " float smoothstepWithSlope(float start, float end, float x, float slopeAmount){\r\n" +
            "     return mix(smoothstep(start, end, x), x, slopeAmount);\r\n" +
            " }\r\n" +
            " \r\n" +
            " void main()\r\n" +
            "{\r\n" +
            "    const float pi = 3.14159265358979323846;\r\n" +
            "    vec4 sourceImageColor = texture2D(inputImageTexture, textureCoordinate);\r\n" +
            "    vec3 c = sourceImageColor.rgb;\r\n" +
            "    vec3 vignetteColor = vec3(0.0, 0.0, 0.0);\r\n" +
            "    if(vignetteAmount > 0.0){\r\n" +
            "        vignetteColor = vec3(1.0, 1.0, 1.0);\r\n" +
            "    }\r\n" +
            "    \r\n" +
            "    float roundness = abs(vignetteRoundness) / 100.0;\r\n" +
            "    float percent = abs(vignetteAmount) / 100.0;\r\n" +
            "    float featherPercent = vignetteFeather / 100.0;\r\n" +
            "    float radius  = 1.0;\r\n" +
            "    if(vignetteMidpoint < 50.0){\r\n" +
            "        radius  = 0.71 + (vignetteMidpoint/50.0)*(1.0 - 0.71);\r\n" +
            "    }else{\r\n" +
            "        radius  = 1.0 + ((vignetteMidpoint-50.0)/50.0)*(1.414-0.02 - 1.0);\r\n" +
            "    }\r\n" +
            "    radius /= 2.0;\r\n" +
            "    \r\n" +
            "    //roundness\r\n" +
            "    float angleFix = 1.0;\r\n" +
            "    if(vignetteRoundness < 0.0){ //roundrect\r\n" +
            "        radius *= 1.0 + (sqrt(1.0+roundness) - 1.0)*0.97;  //1~sqrt2\r\n" +
            "        float oldRadius = radius;\r\n" +
            "        //roundrect\r\n" +
            "        float alpha = atan(textureCoordinate.y-vignetteCenter.y, textureCoordinate.x-vignetteCenter.x);\r\n" +
            "        float halfWidth = (0.5 - 0.03)*roundness;\r\n" +
            "        float maxAlpha = atan(halfWidth , 0.5);\r\n" +
            "        \r\n" +
            "        alpha = abs(alpha);\r\n" +
            "        alpha = alpha >= pi ? alpha - pi : alpha;\r\n" +
            "        alpha = (alpha > pi/2.0) ? pi - alpha : alpha;\r\n" +
            "        alpha = (alpha > pi/4.0) ? pi/2.0 - alpha : alpha;\r\n" +
            "        \r\n" +
            "        //human eyes can detect break of dy/dx  //bug1\r\n" +
            "        //angleFix = 1.0/ cos(alpha);\r\n" +
            "        //gl_FragColor = vec4(angleFix/2.0, 0.0,0.0, 1.0);\r\n" +
            "        //return;\r\n" +
            "        \r\n" +
            "        if(alpha < maxAlpha){  //rectangle\r\n" +
            "            radius = radius / cos(alpha);\r\n" +
            "        }else{\r\n" +
            "            float theta = pi/4.0 - alpha;\r\n" +
            "            float l = halfWidth*sqrt(2.0);\r\n" +
            "            float smallr = 0.5 - halfWidth;\r\n" +
            "            float pendingD = l * sin(theta);\r\n" +
            "            radius = radius *   ( l * cos(theta) +  sqrt(smallr*smallr - pendingD*pendingD) )/0.5;\r\n" +
            "        }\r\n" +
            "        //angleFix = radius / oldRadius;\r\n" +
            "    }else{  //circle\r\n" +
            "        float a; float b;\r\n" +
            "        if(vignetteWidth != vignetteHeight){\r\n" +
            "            //calc in rect not in square\r\n" +
            "            float alpha = atan((textureCoordinate.y-vignetteCenter.y)*vignetteHeight, (textureCoordinate.x-vignetteCenter.x)*vignetteWidth);\r\n" +
            "            float sina = sin(alpha);\r\n" +
            "            float cosa = cos(alpha);\r\n" +
            "            float middle = (vignetteWidth + vignetteHeight)/2.0;\r\n" +
            "            float a = (vignetteWidth) + (middle - vignetteWidth)*roundness;\r\n" +
            "            float b = (vignetteHeight) + (middle - vignetteHeight)*roundness;\r\n" +
            "            a      /= 2.0;\r\n" +
            "            b      /= 2.0;\r\n" +
            "            float ellipser = a*b/sqrt(a*a*sina*sina + b*b*cosa*cosa);\r\n" +
            "            float ellipsex = ellipser*cosa;\r\n" +
            "            float ellipsey = ellipser*sina;\r\n" +
            "            //angleFix = ellipser / min(a,b);\r\n" +
            "            //calc in the square\r\n" +
            "            ellipsex /= vignetteWidth;\r\n" +
            "            ellipsey /= vignetteHeight;\r\n" +
            "            ellipser = sqrt(ellipsex*ellipsex + ellipsey*ellipsey);\r\n" +
            "            radius  *= (ellipser/0.5);\r\n" +
            "        }\r\n" +
            "    }\r\n" +
            "    \r\n" +
            "    float narrowCoe = 1.0 - roundness*(1.0 - 1.0/25.0);\r\n" +
            "    narrowCoe = (vignetteRoundness>0.0) ? 1.0 : narrowCoe;\r\n" +
            "    narrowCoe *= angleFix;\r\n" +
            "    float vignetteStart = radius - 0.04*narrowCoe * (featherPercent * 10.0); //0.05\r\n" +
            "    float vignetteEnd   = radius + 0.025*narrowCoe * (featherPercent * 10.0); //0.09->0.05->0.025\r\n" +
            "    if(featherPercent>0.5){\r\n" +
            "        vignetteEnd = radius + 0.025*narrowCoe* angleFix * 5.0 - 0.01*narrowCoe* (featherPercent * 10.0 - 5.0);\r\n" +
            "    }\r\n" +
            "    if(vignetteEnd < vignetteStart + 0.01){\r\n" +
            "        vignetteEnd = vignetteStart + 0.01;\r\n" +
            "    }\r\n" +
            "    float slope        = 0.0;\r\n" +
            "    if(featherPercent > 0.5){\r\n" +
            "        slope = 0.0 + (featherPercent - 0.5) / (1.0 - 0.5) * 0.1;  //5~10 0~0.5->0.9->0.3\r\n" +
            "    }\r\n" +
            "    \r\n" +
            "    \r\n" +
            "    \r\n" +
            "    float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y));\r\n" +
            "    \r\n" +
            "    float temp = smoothstepWithSlope(vignetteStart, vignetteEnd, d, slope);\r\n" +
            "    percent *= temp;\r\n" +
            "    \r\n" +
            "    float outEndPercent = 1.0 - 0.0096 * vignetteFeather / 10.0;\r\n" +
            "    if(d<= vignetteEnd){\r\n" +
            "        percent = outEndPercent*percent;\r\n" +
            "    }else{\r\n" +
            "        float startPercent = percent * outEndPercent;\r\n" +
            "        startPercent = startPercent  > 1.0 ? 1.0 : startPercent;\r\n" +
            "        percent = startPercent +  (1.0 - startPercent)*smoothstep(vignetteEnd, 3.0*vignetteEnd, d);\r\n" +
            "    }\r\n" +
            "    \r\n" +
            "    gl_FragColor = vec4(mix(sourceImageColor.rgb, vignetteColor, percent), sourceImageColor.a);\r\n" +
            "    //gl_FragColor = vec4(1.0,0.0,0.0,1.0);\r\n" +
            "}\r\n";
    /**
     * Uniform handles that onInit fills in and that the setters write to; before onInit each one
     * holds 0.
     */
    private int vignetteCenterLocation;
    private int vignetteAmountLocation;
    private int vignetteMidpointLocation;
    private int vignetteRoundnessLocation;
    private int vignetteFeatherLocation;
    private int vignetteWidthLocation;
    private int vignetteHeightLocation;
    /**
     * Center in texture coordinates, 0..1 on each axis; the shader measures distance from it
     * without any aspect correction.
     */
    public PointF vignetteCenter;
    /**
     * The sign picks the blend color, positive for white and zero or negative for black. The
     * absolute value divided by 100 scales the blend weight, so -100 blends fully to black where
     * the weight reaches 1.
     */
    public float vignetteAmount;
    public float vignetteMidpoint;
    /**
     * Negative values switch to the rounded-rectangle shape: a larger magnitude widens the
     * straight sides and also narrows the feather band, down to 0.04 of its width at -100.
     * Positive values pull an elliptical vignette toward a circle, since at 100 both half-axes
     * become the average of width and height.
     */
    public float vignetteRoundness;
    /**
     * With the radius at 0.5 and the default 50, the band runs from 0.5-0.04*5 = 0.3 to
     * 0.5+0.025*5 = 0.625. Above 50 the end moves inward, and a slope of up to 0.1 mixes a linear
     * ramp into the smoothstep. The end always stays at least 0.01 past the start.
     */
    public float vignetteFeather;
    /**
     * Output size from onInit. It only matters when width and height differ, which switches the
     * circle branch to an ellipse that matches the frame's aspect.
     */
    public float vignetteWidth;
    public float vignetteHeight;

    /**
     * Only passes the shader sources up; uniform locations are looked up later, in onInit.
     */
    public LRVignetteFilter() {
        super(VS, PS);
    }

    @Override
    public void onInit() {
        // The lookups below query the program returned by getProgram(), so the parent's
        // initialisation runs first.
        super.onInit();

        vignetteCenterLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteCenter");
        vignetteAmountLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteAmount");
        vignetteMidpointLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteMidpoint");
        vignetteRoundnessLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteRoundness");
        vignetteFeatherLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteFeather");

        vignetteWidthLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteWidth");
        vignetteHeightLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteHeight");

        // Defaults are the frame center, amount -100 (black at full weight), midpoint 50 (radius
        // 0.5), roundness 0 and feather 50.
        setmVignetteCenter(new PointF(0.5f, 0.5f));
        setmVignetteAmount(-100f);
        setmVignetteMidpoint(50.0f);
        setmVignetteRoundness(0.0f);
        setmVignetteFeather(50.0f);

        // Read once here, and this class does not refresh them, so a new output size needs both
        // setters called again.
        setmVignetteWidth(getOutputWidth());
        setmVignetteHeight(getOutputHeight());
    }

    /**
     * Each setter keeps the public field and the shader uniform in step, so callers can read back
     * the current value.
     */
    public void setmVignetteAmount(float mVignetteAmount) {
        this.vignetteAmount = mVignetteAmount;
        setFloat(vignetteAmountLocation, mVignetteAmount);
    }

    /**
     * The PointF is kept by reference, not copied into the field.
     */
    public void setmVignetteCenter(PointF mVignetteCenter) {
        this.vignetteCenter = mVignetteCenter;
        setPoint(vignetteCenterLocation, mVignetteCenter);
    }

    public void setmVignetteFeather(float mVignetteFeather) {
        this.vignetteFeather = mVignetteFeather;
        setFloat(vignetteFeatherLocation, mVignetteFeather);
    }

    public void setmVignetteHeight(float mVignetteHeight) {
        this.vignetteHeight = mVignetteHeight;
        setFloat(vignetteHeightLocation, mVignetteHeight);
    }

    public void setmVignetteMidpoint(float mVignetteMidpoint) {
        this.vignetteMidpoint = mVignetteMidpoint;
        setFloat(vignetteMidpointLocation, mVignetteMidpoint);
    }

    public void setmVignetteRoundness(float mVignetteRoundness) {
        this.vignetteRoundness = mVignetteRoundness;
        setFloat(vignetteRoundnessLocation, mVignetteRoundness);
    }

    public void setmVignetteWidth(float mVignetteWidth) {
        this.vignetteWidth = mVignetteWidth;
        setFloat(vignetteWidthLocation, mVignetteWidth);
    }
}
