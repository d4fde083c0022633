package cc.zenrirex.camera.filters.RSFilter.RS;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Landscape colour step of RSLandscape2Filter: deepens blue sky and green foliage by raising the
 * saturation of blue and green pixels, leaving skin and neutral tones as they are.
 */
public class RSLandscape2ComponentFilter extends GPUImageFilter {
    private static final String LANDSCAPE_FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float lum = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
            "    float nature = clamp(max(color.g, color.b) - color.r, 0.0, 1.0);\n" +
            "    vec3 rgb = mix(vec3(lum), color.rgb, 1.0 + 0.4 * nature);\n" +
            "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n" +
            "}";

    public RSLandscape2ComponentFilter() {
        super(NO_FILTER_VERTEX_SHADER, LANDSCAPE_FRAGMENT_SHADER);
    }
}
