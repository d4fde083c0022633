/*
 * Shows a sharp, repositioned copy of the camera frame over a blurred copy of the same frame. The
 * group runs the input through three chains: blur then crop transform, a placement transform, and
 * brightness plus placement as a mask. The merge shader then picks, per pixel, between the first
 * two using the third. applyPercent and updateTransforms rebuild the transforms from the view
 * size, the fill mode, and offsetX and zoom scaled by the progress value. The mask and the sharp
 * image get the same matrix, so they stay aligned.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.opengl.Matrix;

import cc.zenrirex.camera.filters.BasePercentProcessor;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.GPUImageMultiChainFilterGroup;
import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageThreeTextInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Blur background
 */
public class LRBlurBackgroundFilter extends GPUImageMultiChainFilterGroup implements  BasePercentProcessor {

    /**
     * Offset and zoom at full progress; updateTransforms multiplies both by percent, so percent 0
     * gives no shift and no zoom.
     */
    public float offsetX = 0;
    public float zoom = 0;
    /**
     * True selects the 9:16 fill branch (mode 0) and false the fit branch (mode 1) when
     * applyPercent runs.
     */
    public boolean fillMode = true;
    public int viewWidth;
    public int viewHeight;

    /**
     * Reassigned from the chains on each updateTransforms call and null before the first call.
     */
    public GPUImageTransformFilter fitTransform;
    public GPUImageTransformFilter leftTransform;
    public GPUImageTransformFilter rightTransform;


    public LRBlurBackgroundFilter(boolean fillMode, int w, int h) {
        // The merge shader outputs the second chain's pixel where the third chain's red is exactly
        // 1.0, and the blurred first chain elsewhere; brightness 1.0 lifts covered pixels to full
        // red, so the mask marks where the sharp image lands.
        super(createBlurChain(), createTransformChain(), createBrightnessChain(), new GPUImageThreeTextInputFilter("varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n varying highp vec2 textureCoordinate3;\n\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " uniform sampler2D inputImageTexture3;\n" +
                " \n" +
                " uniform lowp float mixturePercent;\n" +
                "\n" +
                " void main()\n" +
                " {\n" +
                "   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "   lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "   lowp vec4 textureColor3 = texture2D(inputImageTexture3, textureCoordinate3);\n" +
                "\n" +
                " if(textureColor3.r == 1.0)" +
                "     gl_FragColor = textureColor2;" +
                " else" +
                "    gl_FragColor = textureColor;" +
                " }\n"));

        this.fillMode = fillMode;
        viewWidth = w;
        viewHeight = h;
    }

    public static List<GPUImageFilter> createBlurChain(){
        List<GPUImageFilter> blurChain = new ArrayList<>();
        // Radius 3.0 blur; the transform after it is index 1, which updateTransforms casts to
        // fitTransform.
        GPUImageFilter gaussBlurFilter = new GPUImageGaussianBlurFilter(3.0f);
        blurChain.add(gaussBlurFilter);
        GPUImageTransformFilter transformFilter = new GPUImageTransformFilter();
        blurChain.add(transformFilter);
        return blurChain;
    }

    public static List<GPUImageFilter> createTransformChain(){
        List<GPUImageFilter> transformChain = new ArrayList<>();
        // Index 0 of the second chain, cast to leftTransform.
        GPUImageTransformFilter transformFilter = new GPUImageTransformFilter();
        transformChain.add(transformFilter);
        return transformChain;
    }

    public static List<GPUImageFilter> createBrightnessChain() {
        List<GPUImageFilter> brightnessChain = new ArrayList<>();
        // Adds 1.0 to each channel, so red saturates wherever this chain has content and the merge
        // test passes there.
        GPUImageBrightnessFilter gpuImageBrightnessFilter = new GPUImageBrightnessFilter(1.0f);
        brightnessChain.add(gpuImageBrightnessFilter);
        // Index 1, cast to rightTransform; changing the order of any of these chains breaks the
        // casts in updateTransforms.
        GPUImageTransformFilter transformFilter = new GPUImageTransformFilter();
        brightnessChain.add(transformFilter);
        return brightnessChain;
    }

    @Override
    public void applyPercent(float percent) {
        updateTransforms(fillMode ? 0 : 1, viewWidth, viewHeight, percent, null);
    }

    /**
     * Builds the placement scale for the sharp image. Example in fill mode at 1080 by 1920: 1080
     * times 9/16 truncates to 607, the height exceeds it, so x is scaled by 1080/1920 times 9/16,
     * about 0.316. Fit mode at the same size scales x by 0.5625.
     */
    public final float[] buildFitMatrix(float[] transform, float fillMode,int width, int height){
        Matrix.setIdentityM(transform, 0);
        if(fillMode == 0){
            //fill
            if(height > (int)(width * 9.0f/16.0f)){
                //need to height crop
                Matrix.scaleM(transform, 0, width /(float)height *9.0f/16.0f, 1.0f, 1.0f);
            }else{
                //need to width crop
                Matrix.scaleM(transform, 0, 1.0f, width /(float)height *9.0f/16.0f, 1.0f);
            }
        }else{
            //fit
            if(height > width){
                //do width crop
                Matrix.scaleM(transform, 0, width/(float)height, 1.0f, 1.0f);
            }else{
                Matrix.scaleM(transform, 0, 1.0f,height/(float)width, 1.0f);
            }
        }
        return transform;
    }

    /**
     * Builds the scale for the blurred background; only the fill branch differs from
     * buildFitMatrix. At 1080 by 1920 in fill mode it stretches y by 1920/607, about 3.16, using
     * the truncated 9:16 height.
     */
    public final float[] buildCropMatrix(float[] transform, float fillMode,int width, int height){
        Matrix.setIdentityM(transform, 0);
        if(fillMode == 0){
            //fill
            if(height > (int)(width * 9.0f/16.0f)){
                //need to height crop
                Matrix.scaleM(transform, 0, 1.0f, (float)height / (int)(width * 9.0f/16.0f), 1.0f);
            }else{
                //need to width crop
                Matrix.scaleM(transform, 0, 1.0f, width /(float)height *9.0f/16.0f, 1.0f);
            }
        }else{
            //fit
            if(height > width){
                //do width crop
                Matrix.scaleM(transform, 0, width/(float)height, 1.0f, 1.0f);
            }else{
                Matrix.scaleM(transform, 0, 1.0f,height/(float)width, 1.0f);
            }
        }
        return transform;
    }

    public void updateTransforms(float fillMode, float containerWidth, float containerHeight, float percent, List<Integer> beOnModelMatrixIds) {
        // Example: zoom 0.5 at percent 0.4 gives tempZoom 0.2 and a scale of 1.2.
        float tempOffsetX = offsetX * percent;
        float tempZoom = zoom * percent;

        float[] mvMatrix = new float[16];
        float[] transform = new float[16];
        fitTransform = (GPUImageTransformFilter)firstFilters.get(1);
        leftTransform = (GPUImageTransformFilter)secondFilters.get(0);
        rightTransform = (GPUImageTransformFilter)thirdFilters.get(1);
        fitTransform.setTransform3D(buildCropMatrix(mvMatrix, (int) fillMode, (int) containerWidth, (int) containerHeight));
        float[] transform2 = buildFitMatrix(transform, (int) fillMode, (int) containerWidth, (int) containerHeight);
        // Shifts only when the short side is under 0.9 of the long side, and only along the long
        // axis; portrait fill mode scales the shift by 9/16.
        if ((int) containerWidth > (int) containerHeight){
            //pano
            if((float)(int)containerHeight/(int)containerWidth < 0.9){
                //need to translate
                Matrix.translateM(transform2, 0, tempOffsetX, 0.0f, 0.0f);
            }
        }else{
            //pre
            if((float)(int)containerWidth/(int)containerHeight < 0.9){
                //need to translate
                if((int) fillMode == 0){
                    //keep ratio 9:16
                    Matrix.translateM(transform2, 0, 0.0f, tempOffsetX*9.0f/16.0f, 0.0f);
                }else{
                    //keep original ratio
                    Matrix.translateM(transform2, 0, 0.0f, tempOffsetX, 0.0f);
                }
            }
        }
        // translateM and scaleM post-multiply, so vertices are zoomed first, then shifted, then
        // fit-scaled; z is scaled by 0.
        Matrix.scaleM(transform2, 0, 1.0f+tempZoom, 1.0f+tempZoom, 0.0f);

        // Giving the sharp image and its mask the same matrix keeps the merge test aligned with
        // the sharp pixels.
        leftTransform.setTransform3D(transform2);
        rightTransform.setTransform3D(transform2);
    }

    @Override
    public void onInit() {
        super.onInit();
    }
}
