package cc.zenrirex.camera.filters.RSFilter.LR;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Radial (tilt) blur: sharp inside a circle around center with radius r (percent of the shorter
 * side, scaled by sizeRegionOfInterest), blurred outward with strength amount (0..100). With
 * debugmode above 0.5 the blurred area is tinted red.
 */
public class LRRadicalBlurFilter extends GPUImageFilter {
    private static final String RADIAL_BLUR_FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float amount;\n" +
            "uniform float radius;\n" +
            "uniform float debugmode;\n" +
            "uniform vec2 center;\n" +
            "uniform vec2 region;\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 uv = vec2(textureCoordinate.x, 1.0 - textureCoordinate.y);\n" +
            "    float d = length((uv - center) / region);\n" +
            "    float mask = smoothstep(radius, radius * 1.6 + 0.05, d);\n" +
            "    vec2 dir = (textureCoordinate - vec2(center.x, 1.0 - center.y)) * amount * mask * 0.08;\n" +
            "    vec4 sum = vec4(0.0);\n" +
            "    for (int i = 0; i < 12; i++) {\n" +
            "        sum += texture2D(inputImageTexture, textureCoordinate - dir * float(i) / 11.0);\n" +
            "    }\n" +
            "    vec4 color = sum / 12.0;\n" +
            "    if (debugmode > 0.5) color.rgb = mix(color.rgb, vec3(1.0, 0.0, 0.0), mask * 0.5);\n" +
            "    gl_FragColor = color;\n" +
            "}";

    private int amountLocation;
    private int radiusLocation;
    private int debugmodeLocation;
    private int centerLocation;
    private int regionLocation;
    private float amount;
    private float r = 50.0f;
    private float debugmode;
    private PointF center = new PointF(0.5f, 0.5f);
    private PointF sizeRegionOfInterest = new PointF(1.0f, 1.0f);

    public LRRadicalBlurFilter() {
        super(NO_FILTER_VERTEX_SHADER, RADIAL_BLUR_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        amountLocation = GLES20.glGetUniformLocation(getProgram(), "amount");
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
        debugmodeLocation = GLES20.glGetUniformLocation(getProgram(), "debugmode");
        centerLocation = GLES20.glGetUniformLocation(getProgram(), "center");
        regionLocation = GLES20.glGetUniformLocation(getProgram(), "region");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setAmount(amount);
        setR(r);
        setDebugmode(debugmode);
        setCenter(center);
        setSizeRegionOfInterest(sizeRegionOfInterest);
    }

    public void setAmount(float amount) {
        this.amount = amount;
        setFloat(amountLocation, amount / 100.0f);
    }

    public void setR(float r) {
        this.r = r;
        setFloat(radiusLocation, r / 100.0f);
    }

    public void setDebugmode(float debugmode) {
        this.debugmode = debugmode;
        setFloat(debugmodeLocation, debugmode);
    }

    public void setCenter(PointF center) {
        this.center = center;
        setPoint(centerLocation, center);
    }

    public void setSizeRegionOfInterest(PointF sizeRegionOfInterest) {
        this.sizeRegionOfInterest = sizeRegionOfInterest;
        setPoint(regionLocation, sizeRegionOfInterest);
    }
}
