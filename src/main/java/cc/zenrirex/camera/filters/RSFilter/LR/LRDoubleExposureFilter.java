package cc.zenrirex.camera.filters.RSFilter.LR;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

/**
 * Double exposure: blends the image set with setImage over the photo. Blend index (Photoshop
 * order): 0 normal, 1 darken, 2 multiply, 3 colour burn, 4 linear burn, 5 lighten, 6 screen,
 * 7 colour dodge, 8 linear dodge, 9 overlay, 10 soft light, 11 hard light. alphaBg (0..100) dims
 * the photo, alpha (0..100) is the strength of the blended image.
 */
public class LRDoubleExposureFilter extends GPUImageTwoInputFilter {
    private static final String DOUBLE_EXPOSURE_FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform float alpha;\n" +
            "uniform float alphaBg;\n" +
            "uniform float blendIndex;\n" +
            "vec3 blend(vec3 b, vec3 s, int m)\n" +
            "{\n" +
            "    if (m == 1) return min(b, s);\n" +
            "    if (m == 2) return b * s;\n" +
            "    if (m == 3) return 1.0 - min(vec3(1.0), (1.0 - b) / max(s, vec3(0.0001)));\n" +
            "    if (m == 4) return max(b + s - 1.0, vec3(0.0));\n" +
            "    if (m == 5) return max(b, s);\n" +
            "    if (m == 6) return 1.0 - (1.0 - b) * (1.0 - s);\n" +
            "    if (m == 7) return min(vec3(1.0), b / max(1.0 - s, vec3(0.0001)));\n" +
            "    if (m == 8) return min(b + s, vec3(1.0));\n" +
            "    if (m == 9) return mix(2.0 * b * s, 1.0 - 2.0 * (1.0 - b) * (1.0 - s), step(0.5, b));\n" +
            "    if (m == 10) return mix(2.0 * b * s + b * b * (1.0 - 2.0 * s), sqrt(b) * (2.0 * s - 1.0) + 2.0 * b * (1.0 - s), step(0.5, s));\n" +
            "    if (m == 11) return mix(2.0 * b * s, 1.0 - 2.0 * (1.0 - b) * (1.0 - s), step(0.5, s));\n" +
            "    return s;\n" +
            "}\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 over = texture2D(inputImageTexture2, textureCoordinate2).rgb;\n" +
            "    vec3 b = base.rgb * alphaBg;\n" +
            "    gl_FragColor = vec4(mix(b, blend(b, over, int(blendIndex + 0.5)), alpha), base.a);\n" +
            "}";

    private int alphaLocation;
    private int alphaBgLocation;
    private int blendIndexLocation;
    private float alpha = 100.0f;
    private float alphaBg = 100.0f;
    private int blendIndex = 6;

    public LRDoubleExposureFilter(Context context) {
        super(DOUBLE_EXPOSURE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        alphaBgLocation = GLES20.glGetUniformLocation(getProgram(), "alphaBg");
        blendIndexLocation = GLES20.glGetUniformLocation(getProgram(), "blendIndex");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setAlpha(alpha);
        setAlphaBg(alphaBg);
        setBlendIndex(blendIndex);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        setFloat(alphaLocation, alpha / 100.0f);
    }

    public void setAlphaBg(float alphaBg) {
        this.alphaBg = alphaBg;
        setFloat(alphaBgLocation, alphaBg / 100.0f);
    }

    public void setBlendIndex(int blendIndex) {
        this.blendIndex = blendIndex;
        setFloat(blendIndexLocation, blendIndex);
    }

    public void setImage(Bitmap image) {
        setBitmap(image);
    }
}
