package cc.zenrirex.camera.filters.RSFilter.LR;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Lens vignette: amount -100..100 darkens (negative) or lightens (positive) the corners; midpoint
 * 0..100 moves where the falloff starts, from the centre to the corners.
 */
public class LRLenVignetteFilter extends GPUImageFilter {
    private static final String LEN_VIGNETTE_FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float amount;\n" +
            "uniform float midpoint;\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float d = distance(textureCoordinate, vec2(0.5)) / 0.7071;\n" +
            "    float v = smoothstep(midpoint * 0.9, 1.0, d) * abs(amount);\n" +
            "    vec3 target = amount < 0.0 ? vec3(0.0) : vec3(1.0);\n" +
            "    gl_FragColor = vec4(mix(color.rgb, target, v), color.a);\n" +
            "}";

    private int amountLocation;
    private int midpointLocation;
    private float amount;
    private float midpoint = 50.0f;

    public LRLenVignetteFilter() {
        super(NO_FILTER_VERTEX_SHADER, LEN_VIGNETTE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        amountLocation = GLES20.glGetUniformLocation(getProgram(), "amount");
        midpointLocation = GLES20.glGetUniformLocation(getProgram(), "midpoint");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setAmount(amount);
        setMidpoint(midpoint);
    }

    public void setAmount(float amount) {
        this.amount = amount;
        setFloat(amountLocation, amount / 100.0f);
    }

    public void setMidpoint(float midpoint) {
        this.midpoint = midpoint;
        setFloat(midpointLocation, midpoint / 100.0f);
    }
}
