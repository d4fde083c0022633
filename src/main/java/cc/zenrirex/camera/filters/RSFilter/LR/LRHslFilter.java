package cc.zenrirex.camera.filters.RSFilter.LR;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * HSL per colour band, as in Lightroom: red, orange, yellow, green, aqua, blue, purple, magenta
 * (hue centres 0, 30, 60, 120, 180, 240, 270, 300 degrees). Each amount runs -100..100: hue shifts
 * up to 30 degrees, saturation scales 0..2, luminance lifts or lowers coloured pixels. A pixel
 * between two centres takes both bands, weighted by its distance to each.
 */
public class LRHslFilter extends GPUImageFilter {
    private static final String HSL_FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float hueAdj[8];\n" +
            "uniform float satAdj[8];\n" +
            "uniform float lumAdj[8];\n" +
            "float tri(float h, float c, float lo, float hi)\n" +
            "{\n" +
            "    float d = h - c;\n" +
            "    d -= 360.0 * floor((d + 180.0) / 360.0);\n" +
            "    return d < 0.0 ? clamp(1.0 + d / lo, 0.0, 1.0) : clamp(1.0 - d / hi, 0.0, 1.0);\n" +
            "}\n" +
            "vec3 rgb2hsl(vec3 c)\n" +
            "{\n" +
            "    float mx = max(max(c.r, c.g), c.b);\n" +
            "    float mn = min(min(c.r, c.g), c.b);\n" +
            "    float l = (mx + mn) * 0.5;\n" +
            "    float d = mx - mn;\n" +
            "    if (d < 0.00001) return vec3(0.0, 0.0, l);\n" +
            "    float s = l > 0.5 ? d / (2.0 - mx - mn) : d / (mx + mn);\n" +
            "    float h;\n" +
            "    if (mx == c.r) h = (c.g - c.b) / d + (c.g < c.b ? 6.0 : 0.0);\n" +
            "    else if (mx == c.g) h = (c.b - c.r) / d + 2.0;\n" +
            "    else h = (c.r - c.g) / d + 4.0;\n" +
            "    return vec3(h * 60.0, s, l);\n" +
            "}\n" +
            "vec3 hsl2rgb(vec3 hsl)\n" +
            "{\n" +
            "    vec3 rgb = clamp(abs(mod(hsl.x / 60.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);\n" +
            "    return hsl.z + hsl.y * (rgb - 0.5) * (1.0 - abs(2.0 * hsl.z - 1.0));\n" +
            "}\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 hsl = rgb2hsl(color.rgb);\n" +
            "    float w[8];\n" +
            "    w[0] = tri(hsl.x, 0.0, 60.0, 30.0);\n" +
            "    w[1] = tri(hsl.x, 30.0, 30.0, 30.0);\n" +
            "    w[2] = tri(hsl.x, 60.0, 30.0, 60.0);\n" +
            "    w[3] = tri(hsl.x, 120.0, 60.0, 60.0);\n" +
            "    w[4] = tri(hsl.x, 180.0, 60.0, 60.0);\n" +
            "    w[5] = tri(hsl.x, 240.0, 60.0, 30.0);\n" +
            "    w[6] = tri(hsl.x, 270.0, 30.0, 30.0);\n" +
            "    w[7] = tri(hsl.x, 300.0, 30.0, 60.0);\n" +
            "    float dh = 0.0;\n" +
            "    float ds = 0.0;\n" +
            "    float dl = 0.0;\n" +
            "    for (int i = 0; i < 8; i++) {\n" +
            "        dh += w[i] * hueAdj[i];\n" +
            "        ds += w[i] * satAdj[i];\n" +
            "        dl += w[i] * lumAdj[i];\n" +
            "    }\n" +
            "    hsl.x = mod(hsl.x + dh * 30.0, 360.0);\n" +
            "    hsl.z = clamp(hsl.z + dl * 0.5 * hsl.y * min(hsl.z, 1.0 - hsl.z) * 2.0, 0.0, 1.0);\n" +
            "    hsl.y = clamp(hsl.y * (1.0 + ds), 0.0, 1.0);\n" +
            "    gl_FragColor = vec4(hsl2rgb(hsl), color.a);\n" +
            "}";

    private final float[] hue = new float[8];
    private final float[] saturation = new float[8];
    private final float[] luminance = new float[8];
    private int hueLocation;
    private int saturationLocation;
    private int luminanceLocation;

    public LRHslFilter() {
        super(NO_FILTER_VERTEX_SHADER, HSL_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        hueLocation = GLES20.glGetUniformLocation(getProgram(), "hueAdj");
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "satAdj");
        luminanceLocation = GLES20.glGetUniformLocation(getProgram(), "lumAdj");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloatArray(hueLocation, hue.clone());
        setFloatArray(saturationLocation, saturation.clone());
        setFloatArray(luminanceLocation, luminance.clone());
    }

    /**
     * Keeps amount / 100 in the band's slot and uploads a copy of the whole array.
     */
    private void setAmount(float[] values, int band, float amount) {
        values[band] = amount / 100.0f;
        int location = values == hue ? hueLocation : values == saturation ? saturationLocation : luminanceLocation;
        setFloatArray(location, values.clone());
    }

    public void setAmountRedHue(float amount) {
        setAmount(hue, 0, amount);
    }

    public void setAmountRedSature(float amount) {
        setAmount(saturation, 0, amount);
    }

    public void setAmountRedLum(float amount) {
        setAmount(luminance, 0, amount);
    }

    public void setAmountOrangeHue(float amount) {
        setAmount(hue, 1, amount);
    }

    public void setAmountOrangeSature(float amount) {
        setAmount(saturation, 1, amount);
    }

    public void setAmountOrangeLum(float amount) {
        setAmount(luminance, 1, amount);
    }

    public void setAmountYellowHue(float amount) {
        setAmount(hue, 2, amount);
    }

    public void setAmountYellowSature(float amount) {
        setAmount(saturation, 2, amount);
    }

    public void setAmountYellowLum(float amount) {
        setAmount(luminance, 2, amount);
    }

    public void setAmountGreenHue(float amount) {
        setAmount(hue, 3, amount);
    }

    public void setAmountGreenSature(float amount) {
        setAmount(saturation, 3, amount);
    }

    public void setAmountGreenLum(float amount) {
        setAmount(luminance, 3, amount);
    }

    public void setAmountAquaHue(float amount) {
        setAmount(hue, 4, amount);
    }

    public void setAmountAquaSature(float amount) {
        setAmount(saturation, 4, amount);
    }

    public void setAmountAquaLum(float amount) {
        setAmount(luminance, 4, amount);
    }

    public void setAmountBlueHue(float amount) {
        setAmount(hue, 5, amount);
    }

    public void setAmountBlueSature(float amount) {
        setAmount(saturation, 5, amount);
    }

    public void setAmountBlueLum(float amount) {
        setAmount(luminance, 5, amount);
    }

    public void setAmountPurpleHue(float amount) {
        setAmount(hue, 6, amount);
    }

    public void setAmountPurpleSature(float amount) {
        setAmount(saturation, 6, amount);
    }

    public void setAmountPurpleLum(float amount) {
        setAmount(luminance, 6, amount);
    }

    public void setAmountMagentaHue(float amount) {
        setAmount(hue, 7, amount);
    }

    public void setAmountMagentaSature(float amount) {
        setAmount(saturation, 7, amount);
    }

    public void setAmountMagentaLum(float amount) {
        setAmount(luminance, 7, amount);
    }
}
