/*
 * Builds GPUImage filters that place a frame of a given size into the output, with the layout
 * chosen by BaseType. GetFilterByType first stores the size and flag in the public fields. The
 * private helpers MakeCenterShow and MakeScaleToALLShow read those fields to build 4x4 scale
 * matrices, and an offset and zoom are then added where the layout allows. Normal blends three
 * chains in a three-input shader: a filled and blurred copy, the transformed frame, and a white
 * mask of that frame. ScaleToFit and CenterFit each return one transform filter. When the flag is
 * set, sizes are measured against a 9:16 reference instead of the frame's own aspect.
 */
package cc.zenrirex.app.control.video;

import android.opengl.Matrix;

import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.GPUImageMultiChainFilterGroup;
import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageThreeTextInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;

import java.util.ArrayList;
import java.util.List;

public class TypeFilterModel
{

    public int mImgWidth=0;
    public int mImgHeight=0;
    public boolean mShowFlag=true;

    /**
     * Resets stMatrix to identity and shrinks one axis so the whole frame fits without stretching,
     * writing into and returning the same array. With the flag set, a 1080x1920 frame gives
     * fixedHeight 607 because the int cast drops the .5. The height exceeds that, so x is scaled
     * by (1080/1920)*9/16, about 0.316. A zero width or height gives an infinite or NaN scale
     * rather than an exception, because the divisions are in float.
     */
    private float[] MakeCenterShow(float[] stMatrix)
    {
        Matrix.setIdentityM(stMatrix, 0);

        if(mShowFlag)//以 9/16 画面作参考
        {
            //  9/16 作为比例
            final float ReferenceW = 9.0f;
            final float ReferenceH = 16.0f;

            final int fixedHeight = (int) (mImgWidth * ReferenceW / ReferenceH);

            // The else branch scales y by the inverse factor. For example, 1920x1080 gives
            // (1080/1920)*16/9 = 1.0, so y is left unchanged.
            if (mImgHeight > fixedHeight) {

                final float scale = ((float) mImgWidth / mImgHeight) * ReferenceW / ReferenceH;
                Matrix.scaleM(stMatrix, 0, scale, 1.0f, 1.0f);

            } else {
                final float scale = ((float) mImgHeight / mImgWidth) * ReferenceH / ReferenceW;
                Matrix.scaleM(stMatrix, 0, 1.0f, scale, 1.0f);
            }
        }
        else //只考虑图片原尺寸
        {
            // Without the flag the longer side stays at 1 and the shorter side is scaled by
            // short/long, so 1080x1920 scales x by 0.5625.
            if (mImgHeight > mImgWidth) {

                final float scale = (float) mImgWidth / mImgHeight;
                Matrix.scaleM(stMatrix, 0, scale, 1.0f, 1.0f);

            } else {
                final float scale = (float) mImgHeight / mImgWidth;
                Matrix.scaleM(stMatrix, 0, 1.0f, scale, 1.0f);
            }
        }

        return stMatrix;
    }
    /**
     * With the flag set, this scales up so the frame covers the 9:16 reference instead of fitting
     * inside it. Without the flag it builds the same fit matrix as MakeCenterShow.
     */
    private float[] MakeScaleToALLShow(float[] stMatrix)
    {
        Matrix.setIdentityM(stMatrix, 0);

        if(mShowFlag)//以 9/16 画面作参考
        {
            //  9/16 作为比例
            final float ReferenceW = 9.0f;
            final float ReferenceH = 16.0f;

            final int fixedHeight = (int) (mImgWidth * ReferenceW / ReferenceH);

            // For 1080x1920, fixedHeight is 607 and y is stretched by 1920/607, about 3.16. For
            // 1920x1080, fixedHeight is 1080, the else branch runs and x scales by
            // (1920/1080)*9/16 = 1.0.
            if (mImgHeight > fixedHeight) {
                final float scale = ((float) mImgHeight) / fixedHeight;
                Matrix.scaleM(stMatrix, 0, 1.0f, scale, 1.0f);
            } else {

                final float scale = ((float) mImgWidth / mImgHeight) * ReferenceW / ReferenceH;
                Matrix.scaleM(stMatrix, 0, scale, 1.0f, 1.0f);
            }
        }
        else //只考虑图片原尺寸
        {
            if (mImgHeight > mImgWidth) {

                final float scale = (float) mImgWidth / mImgHeight;
                Matrix.scaleM(stMatrix, 0, scale, 1.0f, 1.0f);

            } else {
                final float scale = (float) mImgHeight / mImgWidth;
                Matrix.scaleM(stMatrix, 0, 1.0f, scale, 1.0f);
            }
        }

        return stMatrix;
    }

    /**
     * Returns null for an unmatched type, and a null baseType throws NullPointerException at the
     * switch. xxx is an offset along the frame's longer axis and yyy is a zoom added to 1; both
     * are used only by Normal and ScaleToFit.
     */
    public GPUImageFilter GetFilterByType(BaseType baseType,final int imgWidth,final int imgHeight,float xxx,float yyy,boolean showFlag )
    {
        GPUImageTransformFilter transformFilter = null;

        float[] stMatrix = new float[16];

        mImgWidth=imgWidth;
        mImgHeight=imgHeight;
        mShowFlag=showFlag;
        switch (baseType)
        {
            case Normal:

                // 第一路：铺满后模糊作为背景；第二、三路：变换后的原图及其遮罩

                List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
                {
                    float[] stMatrix0 = new float[16];
                    {
                        GPUImageTransformFilter transformFilter0 = new GPUImageTransformFilter();

                        transformFilter0.setTransform3D(MakeScaleToALLShow(stMatrix0));

                        filters.add(transformFilter0);
                    }

                    GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter(1.0f);
                    filters.add(blurFilter);
                }

                List<GPUImageFilter> filtersNeg = new ArrayList<GPUImageFilter>();

                {
                    Matrix.setIdentityM(stMatrix, 0);

                    {
                        {
                            if(showFlag)
                            {
                                //  9/16 作为比例
                                final float ReferenceW = 9.0f;
                                final float ReferenceH = 16.0f;

                                {
                                    // Unlike MakeCenterShow, this always scales x by (w/h)*9/16
                                    // with no branch. 1920x1080 gives 1.0, 1080x1920 gives about
                                    // 0.316, and a frame wider than 16:9 gets a factor above 1.
                                    final float scale = ((float) imgWidth / imgHeight) * ReferenceW / ReferenceH;
                                    Matrix.scaleM(stMatrix, 0, scale, 1.0f, 1.0f);
                                }
                            }
                            else //只考虑图片原尺寸
                            {
                                if (imgHeight > imgWidth) {

                                    final float scale = (float) imgWidth / imgHeight;
                                    Matrix.scaleM(stMatrix, 0, scale, 1.0f, 1.0f);

                                } else {
                                    final float scale = (float) imgHeight / imgWidth;
                                    Matrix.scaleM(stMatrix, 0, 1.0f, scale, 1.0f);
                                }
                            }
                        }



                        // The offset is applied only when the short side is under 0.9 of the long
                        // side, so near-square frames stay centred. For example, 1280x720 gives
                        // 0.5625 and shifts x by xxx, while 1000x1000 gives 1.0, takes the else
                        // branch and is not moved.
                        if (imgWidth > imgHeight) {
                            float midpert = (float) imgHeight / imgWidth;
                            if (midpert < 0.9) {
                                Matrix.translateM(stMatrix, 0, xxx, 0.0f, 0.0f);
                            }
                        } else {

                            float midpert = (float) imgWidth / imgHeight;
                            if (midpert < 0.9) {
                                if(showFlag)
                                {
                                    final float ReferenceW = 9.0f;
                                    final float ReferenceH = 16.0f;
                                    // In the 9:16 reference the vertical shift is scaled by 9/16,
                                    // so an xxx of 0.4 becomes a y shift of 0.225.
                                    Matrix.translateM(stMatrix, 0, 0, xxx * ReferenceW/ReferenceH, 0.0f);
                                }
                                else
                                {
                                    Matrix.translateM(stMatrix, 0, 0, xxx, 0.0f);
                                }
                            }
                        }

                    }

                    {
                        {
                            // yyy 0 keeps the size and yyy 0.5 enlarges the frame 1.5x. Because
                            // scaleM and translateM post-multiply, vertices are zoomed first, then
                            // shifted, then aspect-scaled. The z factor of 0 zeroes the matrix's z
                            // column.
                            final float scale = yyy + 1.0f;
                            Matrix.scaleM(stMatrix, 0, scale, scale, 0);
                        }
                    }

                    transformFilter = new GPUImageTransformFilter();

                    transformFilter.setTransform3D(stMatrix);

                    filtersNeg.add(transformFilter);
                }

                List<GPUImageFilter> filtersCorner = new ArrayList<GPUImageFilter>();

                // Brightness 1.0 adds 1 to each colour channel and turns the frame white. After
                // the same transform as the second chain, the mask's red is 1.0 exactly where the
                // image is drawn, which is the value the shader tests for.
                GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(1.0f);

                filtersCorner.add(brightnessFilter);
                {
                    transformFilter = new GPUImageTransformFilter();

                    // This uses the same stMatrix as the second chain so the mask lines up with
                    // the transformed frame.
                    transformFilter.setTransform3D(stMatrix);

                    filtersCorner.add(transformFilter);
                }

                // 遮罩为白色处取变换后的原图，否则取模糊背景
                GPUImageFilter returnfilter0 = new GPUImageMultiChainFilterGroup(filters, filtersNeg, filtersCorner, new GPUImageThreeTextInputFilter("varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n varying highp vec2 textureCoordinate3;\n\n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;\n uniform sampler2D inputImageTexture3;\n \n uniform lowp float mixturePercent;\n\n void main()\n {\n   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n   lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n   lowp vec4 textureColor3 = texture2D(inputImageTexture3, textureCoordinate3);\n\n if(textureColor3.r == 1.0)     gl_FragColor = textureColor2; else    gl_FragColor = textureColor; }"));

                return returnfilter0;


            case ScaleToFit:
                {
                    // MakeScaleToALLShow returns its argument, so stMatrix0 and stMatrix are one
                    // array. The offset and zoom steps match the Normal case but start from the
                    // covering scale.
                    float[] stMatrix0 = MakeScaleToALLShow(stMatrix);

                    {
                        if (imgWidth > imgHeight) {
                            float midpert = (float) imgHeight / imgWidth;
                            if (midpert < 0.9) {
                                Matrix.translateM(stMatrix0, 0, xxx, 0.0f, 0.0f);
                            }
                        } else {

                            float midpert = (float) imgWidth / imgHeight;
                            if (midpert < 0.9) {
                                if(showFlag)
                                {
                                    final float ReferenceW = 9.0f;
                                    final float ReferenceH = 16.0f;
                                    Matrix.translateM(stMatrix0, 0, 0, xxx * ReferenceW / ReferenceH, 0.0f);
                                }
                                else
                                {
                                    Matrix.translateM(stMatrix0, 0, 0, xxx, 0.0f);
                                }
                            }
                        }
                    }

                    float scale = yyy + 1.0f;
                    Matrix.scaleM(stMatrix0, 0, scale, scale, 0);

                    transformFilter = new GPUImageTransformFilter();

                    transformFilter.setTransform3D(stMatrix0);

                }

                return transformFilter;

            case CenterFit:
                {
                    transformFilter = new GPUImageTransformFilter();

                    // No offset or zoom is applied here, so xxx and yyy have no effect.
                    transformFilter.setTransform3D(MakeCenterShow(stMatrix));

                }

                return transformFilter;

            default:
                break;
        }

        return null;
    }

    public enum BaseType
    {
        Normal,
        ScaleToFit,
        CenterFit
    }
}
