/*
 * Exposure filter for GPUImage with a custom fragment shader. The stored value survives until the
 * GL program exists and is sent again once initialisation completes. Negative exposure darkens by
 * a power of two. Positive exposure lifts the image with a two-part linear curve that pivots at a
 * knee x.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class LRExposureFilter extends GPUImageFilter {

    private int exposureLocation;
    private float exposure;


    public LRExposureFilter() {
        // The default is 1.0, a slight brightening, not the neutral 0.
        this(1.0f);
    }


    public LRExposureFilter(float exposure) {
        // Example: exposure 5 gives normExposure 1, knee x = 0.12 and y = 0.88, so a channel value
        // of 0.06 becomes 0.44. At exposure 0 the first branch multiplies by 2^0 and leaves
        // colours as they are.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "//0~0.7  0.5~0.2  0.7~1 0.2~0.12\n precision highp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform highp float exposure;\n \n void main()\n{\n    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n    //\n    float normExposure = exposure / 5.0;\n    if(normExposure <= 0.0){\n        gl_FragColor = vec4(textureColor.rgb * pow(2.0, normExposure*2.7), textureColor.w);\n    }else{\n        float x;\n        if(normExposure <= 0.7){\n            x = 0.5 + (0.2-0.5)/(0.7)*normExposure;\n        }else{\n            x = 0.2 + (0.12-0.2)/(1.0-0.7)*(normExposure - 0.7);\n        }\n        float y = 1.0 - x;\n        float r = textureColor.r;\n        float g = textureColor.g;\n        float b = textureColor.b;\n        if(r < x){\n            r = r * y / x;\n        }else{\n            r = y + (1.0-y)/(1.0-x)*(r-x);\n        }\n        if(g < x){\n            g = g * y / x;\n        }else{\n            g = y + (1.0-y)/(1.0-x)*(g-x);\n        }\n        if(b < x){\n            b = b * y / x;\n        }else{\n            b = y + (1.0-y)/(1.0-x)*(b-x);\n        }\n        gl_FragColor = vec4(r, g, b, textureColor.w);\n    }\n}\n");
        // Only stored here; no uniform location exists yet.
        this.exposure = exposure;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The location is known only after the program exists; before that, setExposure still
        // stores the value for onInitialized() to send again.
        exposureLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");
    }

    @Override
    public void onInitialized() {
        // After super.onInitialized(), the stored exposure is pushed to the uniform again.
        super.onInitialized();
        setExposure(exposure);
    }

    /**
     * Sets the exposure; 0.0 leaves the image unchanged.
     *
     * @param exposure
     */
    public void setExposure(float exposure) {
        this.exposure = exposure;
        setFloat(exposureLocation, this.exposure);
    }
}
