/*
 * A single transform filter that places the frame the same way as the sharp layer in
 * LRBlurBackgroundFilter, with no blurred background. applyPercent rebuilds its matrix from the
 * stored view size and fill flag, with offsetX and zoom scaled by the progress value.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.opengl.Matrix;

import cc.zenrirex.camera.filters.BasePercentProcessor;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;

import java.util.List;

public class LRCenterFitFilter extends GPUImageTransformFilter  implements BasePercentProcessor{

    /**
     * Static, so every instance shares it; each constructor resets it to identity before using it
     * as the starting transform.
     */
    public static float[] identityMatrix = new float[16];

    public float offsetX = 0;
    public float zoom = 0;
    public boolean fillMode = true;
    public int viewWidth;
    public int viewHeight;


    public LRCenterFitFilter(boolean fillMode, int w, int h) {
        super();
        Matrix.setIdentityM(identityMatrix, 0);
        setTransform3D(identityMatrix);
        this.fillMode = fillMode;
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Scales the same way as LRBlurBackgroundFilter.buildFitMatrix; for 1920 by 1080 in fit mode,
     * y is scaled by 1080/1920 = 0.5625.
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
     * Each call builds a fresh matrix from its arguments plus offsetX and zoom, so repeated calls
     * at the same percent give the same transform.
     */
    public void updateTransform(float fillMode, float containerWidth, float containerHeight, float percent, List<Integer> beOnModelMatrixIds) {
        float tempOffsetX = offsetX * percent;
        float tempZoom = zoom * percent;

        float[] transform = new float[16];
        float[] transform2 = buildFitMatrix(transform, (int) fillMode, (int) containerWidth, (int) containerHeight);

        // Translation happens only when the short-to-long side ratio is under 0.9; a 1000 by 950
        // view (0.95) stays centered.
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
        // This scale comes after the translate in the matrix product, so vertices are zoomed
        // before they are shifted.
        Matrix.scaleM(transform2, 0, 1.0f+tempZoom, 1.0f+tempZoom, 0.0f);

        setTransform3D(transform2);
    }

    @Override
    public void applyPercent(float percent) {
        updateTransform(fillMode ? 0 : 1, viewWidth, viewHeight, percent, null);
    }
}
