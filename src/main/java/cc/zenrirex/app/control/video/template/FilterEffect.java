/*
 * Composites a main video frame and an optional second frame through GPUImage filter chains, then
 * joins them with a transition shader. The shader's type comes from the main timeline's transform
 * sequence, and its progress comes from the second frame index over the transition duration.
 * startPlay must run before applyEffect. It creates the backing bitmap, sized by display type, and
 * binds it either to the on-screen view for preview or to an offscreen GPUImage. Each applyEffect
 * call builds a new multi-chain filter from the main group, the second group and the shader.
 * stopPlay drops the timelines and template, and dispose recycles the backing bitmap.
 */
package cc.zenrirex.app.control.video.template;

import android.graphics.Bitmap;

import cc.zenrirex.app.control.video.TypeFilterModel;
import cc.zenrirex.app.control.video.VController;
import cc.zenrirex.app.control.video.VideoTemplate;
import cc.zenrirex.app.model.edit.IDisposable;
import cc.zenrirex.app.model.video.TransformEntity;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.GPUImageMultiChainFilterGroup;
import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageThreeTextInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.video.TransformFilterModel;

import java.util.ArrayList;
import java.util.List;

public class FilterEffect extends Effect implements IDisposable {

    private GPUImage gpuImage = null;
    private GPUImageView gpuImageView = null;

    private TypeFilterModel tfm = new TypeFilterModel();

    private TransformFilterModel transFm = new TransformFilterModel();
    private boolean showWidescreen = true;

    private VideoTemplate videoTemplate;

    /**
     * Picks the sign at random: an int from 1 to 10 gives +0.05 when even and -0.05 when odd. For
     * example, Math.random() 0.34 gives 4.4, cast to 4, which is even, so the result is 0.05.
     */
    public float maxOffset = (((int) (Math.random() * 10 + 1)) % 2 == 0 ? 1 : -1) * 0.05f;
    public float maxScale = 0.05f;

    private FilterGroup mainGroupLine;
    private FilterGroup secondGroupLine;

    /**
     * The alpha blend at mix 1 carries the main bitmap and always heads the main chain;
     * secondFilter does the same for the second chain.
     */
    public GPUImageAlphaBlendFilter mainFilter = new GPUImageAlphaBlendFilter(1f);
    public GPUImageAlphaBlendFilter secondFilter = new GPUImageAlphaBlendFilter(1f);


    private Bitmap backBitmap;

    public TimeLineNode mainTimeLine;
    public TimeLineNode secondTimeLine;

    /**
     * Kept across calls, so a null transform sequence or an index outside 1 to 4 reuses the
     * previous transition type.
     */
    public TransformFilterModel.BaseType transformModel = TransformFilterModel.BaseType.Opatical;
    private float fProgress = 0;


    public FilterEffect(GPUImageView btgpuImageView, VController context) {
        super(context);

        gpuImageView = btgpuImageView;
    }

    @Override
    public void clear() {


    }

    private void prepareGPUImage(boolean onPreview) {

        gpuImageView.setRenderMode(GPUImageView.RENDERMODE_WHEN_DIRTY);
        // the preview renders through gpuImageView; an offscreen GPUImage is only needed otherwise
        if (!onPreview && gpuImage == null)
            gpuImage = new GPUImage(getContext().getVContext());

    }

    public void setMainTimeLine(TimeLineNode mainTimeLine) {
        this.mainTimeLine = mainTimeLine;

    }

    public void setSecondTimeLine(TimeLineNode secondTimeLine) {
        this.secondTimeLine = secondTimeLine;
    }


    /**
     * Only stored here; applyEffect divides it by the transition duration to get the shader
     * progress.
     */
    public void setSecondFrameIndex(long frameIndex) {

        this.secondframeIndex = frameIndex;
    }

    /**
     * Forwards to the main group, which turns the index into its own progress fraction.
     */
    public void setFrameIndex(long frameIndex) {
        if (mainGroupLine != null) {
            mainGroupLine.setFrameIndex(frameIndex);
        }
    }

    public void setFilterGroupLine(FilterGroup mainGroupLine) {

        this.mainGroupLine = mainGroupLine;

    }

    public void setSecondGroupLine(FilterGroup secondGroupLine) {

        this.secondGroupLine = secondGroupLine;

    }

    public void startPlay(VideoTemplate videoTemplate, boolean onPreview) {

        this.videoTemplate = videoTemplate;
        // Releases the previous backing bitmap's pixels before a replacement is allocated on
        // restart.
        if (backBitmap != null && !backBitmap.isRecycled()) {
            backBitmap.recycle();
        }

        // BLOCKBUSTER uses a 480x270 (16:9) canvas; every other display type gets a 480x480
        // square.
        if (getContext().getDisplayType() == DisplayType.BLOCKBUSTER) {
            backBitmap = Bitmap.createBitmap(480, 270, Bitmap.Config.ARGB_8888);
            showWidescreen = true;
        } else {
            backBitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
            showWidescreen = false;
        }

        if (onPreview)
            gpuImageView.setImage(backBitmap);
        else {
            if (gpuImage == null)
                gpuImage = new GPUImage(getContext().getVContext());
            gpuImage.setImage(backBitmap);
        }

    }

    public void stopPlay() {


        mainTimeLine = null;
        secondTimeLine = null;
        videoTemplate = null;

    }

    public void deleteImage() {
        gpuImageView.getGPUImage().deleteImage();
    }


    @Override
    public void dispose() {
        if (backBitmap != null && !backBitmap.isRecycled()) {
            backBitmap.recycle();
        }

    }

    private long secondframeIndex;

    /**
     * In preview the filter is only installed on the view and the input main bitmap is returned as
     * is; otherwise the offscreen GPUImage renders it and the filtered bitmap is returned.
     */
    public Bitmap applyEffect(Bitmap mainBitmap, Bitmap secondBitmap, boolean onPreview, TransformEntity.TransformSeq transSeq) {



        List<GPUImageFilter> mainFilters = new ArrayList<>();
        List<GPUImageFilter> secondFilters = null;

        if (mainBitmap != null && !mainBitmap.isRecycled()) {

            if (mainGroupLine != null) {
                mainGroupLine.setRect(mainBitmap.getWidth(), mainBitmap.getHeight());
            }
            mainFilter.setBitmap(mainBitmap);

            // A main frame alone means no transition, so progress starts at 0; a present second
            // frame overrides it below.
            fProgress = 0;
        }

        if (secondBitmap != null && !secondBitmap.isRecycled()) {

            if (secondGroupLine != null) {
                secondGroupLine.setRect(mainBitmap.getWidth(), mainBitmap.getHeight());
            }
            secondFilters = new ArrayList<>();
            secondFilter.setBitmap(secondBitmap);
            secondFilters.add(secondFilter);


            if (secondGroupLine != null&&secondGroupLine.getFilterGroup()!=null&&secondGroupLine.getFilterGroup().size()>0) {
                secondFilters.addAll(secondGroupLine.getFilterGroup());
            }

            // For example, second frame 15 of a 30-frame transition gives 0.5.
            if (transSeq != null)
                fProgress = secondframeIndex / (float) transSeq.getDur();
            else
                fProgress = 0;


        }

        L.log("video fProgress" + fProgress);


        // Added after any second-chain setup, but still ahead of the group's own filters, so the
        // blend input comes first.
        mainFilters.add(mainFilter);

        if (mainGroupLine != null&&mainGroupLine.getFilterGroup()!=null&&mainGroupLine.getFilterGroup().size()>0)

        {
            mainFilters.addAll(mainGroupLine.getFilterGroup());
        }


        if (mainTimeLine.getTransformSeq() != null) {

            int type = mainTimeLine.getTransformSeq().getIndex();

            // Maps the sequence index to a shader type: 1 optical, 2 blur, 3 flash white, 4 flash
            // black.
            if (type == 1)
                transformModel = TransformFilterModel.BaseType.Opatical;
            else if (type == 2)
                transformModel = TransformFilterModel.BaseType.Blur;
            else if (type == 3)
                transformModel = TransformFilterModel.BaseType.FlashWhite;
            else if (type == 4)
                transformModel = TransformFilterModel.BaseType.FlashBlack;


        }

        // Lets each group push its duration and dynamic parameters into its child filters before
        // the shader chain is assembled.
        if(mainGroupLine!=null)
            mainGroupLine.applyEffect();
        if(secondGroupLine!=null)
        secondGroupLine.applyEffect();


        // Passes the main chain, the second chain (null when there is no second frame), no third
        // chain, and a final three-input filter built from the chosen transition and progress.
        GPUImageFilter filter = new GPUImageMultiChainFilterGroup(mainFilters, secondFilters, null, new GPUImageThreeTextInputFilter(transFm.buildShaderSource(transformModel, fProgress)));


        if (onPreview) {
            prepareGPUImage(true);
            gpuImageView.setFilter(filter);

            return mainBitmap;
        } else {
            // Uses the offscreen GPUImage that startPlay creates for non-preview playback.
            gpuImage.setFilter(filter);
            mainBitmap = gpuImage.getBitmapWithFilterApplied();
            return mainBitmap;
        }

    }
}
