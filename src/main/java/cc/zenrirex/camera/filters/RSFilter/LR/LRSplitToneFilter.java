package cc.zenrirex.camera.filters.RSFilter.LR;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Split toning: tints highlights and shadows with a hue (0..360 degrees) at a saturation
 * (0..100); balance (-100..100) moves the split towards the shadows (negative) or highlights.
 */
public class LRSplitToneFilter extends GPUImageFilter {
    private static final String SPLIT_TONE_FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float highlightHue;\n" +
            "uniform float highlightSaturation;\n" +
            "uniform float shadowHue;\n" +
            "uniform float shadowSaturation;\n" +
            "uniform float balance;\n" +
            "const vec3 W = vec3(0.299, 0.587, 0.114);\n" +
            "vec3 tint(float hue)\n" +
            "{\n" +
            "    vec3 c = clamp(abs(mod(hue * 6.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);\n" +
            "    return c - vec3(dot(c, W));\n" +
            "}\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float lum = dot(color.rgb, W);\n" +
            "    float h = smoothstep(0.0, 1.0, clamp(lum + balance * 0.5, 0.0, 1.0));\n" +
            "    vec3 rgb = color.rgb + tint(highlightHue) * highlightSaturation * h * 0.5\n" +
            "            + tint(shadowHue) * shadowSaturation * (1.0 - h) * 0.5;\n" +
            "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n" +
            "}";

    private int highlightHueLocation;
    private int highlightSaturationLocation;
    private int shadowHueLocation;
    private int shadowSaturationLocation;
    private int balanceLocation;
    private float highlightHue;
    private float highlightSaturation;
    private float shadowHue;
    private float shadowSaturation;
    private float balance;

    public LRSplitToneFilter() {
        super(NO_FILTER_VERTEX_SHADER, SPLIT_TONE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        highlightHueLocation = GLES20.glGetUniformLocation(getProgram(), "highlightHue");
        highlightSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "highlightSaturation");
        shadowHueLocation = GLES20.glGetUniformLocation(getProgram(), "shadowHue");
        shadowSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "shadowSaturation");
        balanceLocation = GLES20.glGetUniformLocation(getProgram(), "balance");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setHightlightHue(highlightHue);
        setHightlightSaturation(highlightSaturation);
        setShadowHue(shadowHue);
        setShadowSaturation(shadowSaturation);
        setBalance(balance);
    }

    public void setHightlightHue(float hue) {
        highlightHue = hue;
        setFloat(highlightHueLocation, hue / 360.0f);
    }

    public void setHightlightSaturation(float saturation) {
        highlightSaturation = saturation;
        setFloat(highlightSaturationLocation, saturation / 100.0f);
    }

    public void setShadowHue(float hue) {
        shadowHue = hue;
        setFloat(shadowHueLocation, hue / 360.0f);
    }

    public void setShadowSaturation(float saturation) {
        shadowSaturation = saturation;
        setFloat(shadowSaturationLocation, saturation / 100.0f);
    }

    public void setBalance(float balance) {
        this.balance = balance;
        setFloat(balanceLocation, balance / 100.0f);
    }
}
