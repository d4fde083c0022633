package cc.zenrirex.camera.filters.RSFilter.LR;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

/**
 * Film grain: adds the noise texture (set with setBitmap), centred on grey, scaled by the mix rate
 * (0..100).
 */
public class LRNoiseFilter extends GPUImageTwoInputFilter {
    private static final String NOISE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float mixRate;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec3 noise = texture2D(inputImageTexture2, textureCoordinate2).rgb - vec3(0.5);\n" +
            "    gl_FragColor = vec4(clamp(color.rgb + noise * mixRate, 0.0, 1.0), color.a);\n" +
            "}";

    private int mixRateLocation;
    private float mixRate;

    public LRNoiseFilter() {
        super(NOISE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        mixRateLocation = GLES20.glGetUniformLocation(getProgram(), "mixRate");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setfmixRate(mixRate);
    }

    public void setfmixRate(float mixRate) {
        this.mixRate = mixRate;
        setFloat(mixRateLocation, mixRate / 100.0f);
    }
}
