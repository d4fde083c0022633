/*
 * A media clip that carries one filter's settings: index, value, strength percentage, fade
 * lengths, move type and three lookup-table channel buffers. applyFilterParam runs once to set the
 * move flag and fill the LUT buffers from a drawable chosen by the index. Per frame, the caller
 * sets frameIndex and then calls applyDynamicParam(), which feeds progress to percent-driven
 * filters and recomputes the strength along an exponential fade curve. getTemplateImage pulls the
 * next frame from the clip's video or image asset.
 */
package cc.zenrirex.app.control.video.template;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.control.video.VideoFilterUtil;
import cc.zenrirex.camera.filters.BasePercentProcessor;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import cc.zenrirex.video.BaseFunctionForAVLibrary;

import java.nio.ByteBuffer;

public class Filter extends MediaClip {
    private String id;
    //专用于视频套的filter时，滤镜实际表现的强度。
    private int percentage;
    //视频滤镜分(滤镜索引+滤镜值)
    private int index;
    private String value;
    //每个filter的交融时间。
    private int fadeIn = 0;
    private int fadeOut = 0;
    /**
     * Fades in applyDynamicParam run only when this equals 1. It starts at 0.
     */
    private int flag = 0;
    private long frameIndex;
    private int moveType;
    public boolean isVideo = false;
    public boolean isMove = false;
    private GPUImageFilter gpuImageFilter = null;
    public ByteBuffer lutRByte, lutGByte, lutBByte;
    private VideoFilterUtil.FilterAdjuster adjuster = null;
    /**
     * Picks +0.05 or -0.05 per instance. Math.random()*10+1 truncates to 1..10, and an even result
     * gives +1: for example, 0.35 gives 4.5, then 4, then +0.05.
     */
    public float maxOffset = ((int) (Math.random() * 10 + 1) % 2 == 0 ? 1 : -1) * 0.05f;
    public float maxScale = 0.05f;

    public Filter(boolean isVideo) {
        // Strength starts at half until a fade or setPercentage changes it.
        percentage = 50;
        this.isVideo = isVideo;
    }

    /**
     * Builds the filter from its parameters through VideoFilterUtil. The no-argument overload
     * handles per-frame updates.
     */
    public void applyDynamicParam(FilterGroup filterGroup, ByteBuffer byteBuffer) {
        VideoFilterUtil.getFilterByFilterParam(this, filterGroup, byteBuffer);
    }

    public void applyFilterParam() {
        if (isVideo) {
            // Video filters move for types 3 and 4, other filters for types 1 and 4. The flag is
            // only ever set here, never cleared.
            if (moveType == 3 || moveType == 4) {
                isMove = true;
            }
        } else {
            if (moveType == 1 || moveType == 4) {
                isMove = true;
            }
        }
        int lutFilterByParam = VideoFilterUtil.getLutFilterByParam(getIndex());
        // -1 means this index has no lookup image, and the buffers keep their earlier values.
        if (lutFilterByParam != -1) {
            Bitmap lookupBitmap = BitmapFactory.decodeResource(MainApp.getInstance().getResources(), lutFilterByParam);
            if (lookupBitmap != null && !lookupBitmap.isRecycled()) {
                int bitmapWidth = lookupBitmap.getWidth();
                int bitmapHeight = lookupBitmap.getHeight();
                // Each channel gets one byte per pixel, and the combined buffer four. A 512x512
                // image needs 262144 bytes per channel and 1048576 in total.
                lutRByte = ByteBuffer.allocate(bitmapWidth * lookupBitmap.getHeight());
                lutGByte = ByteBuffer.allocate(bitmapWidth * lookupBitmap.getHeight());
                lutBByte = ByteBuffer.allocate(bitmapWidth * lookupBitmap.getHeight());
                byte[] rByte = lutRByte.array();
                byte[] gByte = lutGByte.array();
                byte[] bByte = lutBByte.array();
                ByteBuffer lookupBuffer = ByteBuffer.allocate(bitmapWidth * bitmapHeight * 4);
                lookupBitmap.copyPixelsToBuffer(lookupBuffer);
                // copyPixelsToBuffer moves the position forward, so it is reset to the start.
                lookupBuffer.position(0);
                byte[] data = lookupBuffer.array();
                // The three arrays back lutRByte, lutGByte and lutBByte, so whatever DivideRGB
                // writes shows up in those buffers.
                BaseFunctionForAVLibrary.DivideRGB(data, bitmapWidth, bitmapHeight, rByte, gByte, bByte);
                // The pixels are already copied, so the bitmap can be freed.
                if (!lookupBitmap.isRecycled()) {
                    lookupBitmap.recycle();
                }
            }
        }

    }

    public void calFadeIn(int step) {
        long offset = getFrameIndex() - getOffset();
        // Maps offset/step onto (e^x - 1)/(e - 1), which gives 0 at the clip start and 100 at
        // offset == step. With step 10 and offset 5: (1.6487-1)/1.7183 = 0.377, so 37.
        percentage = (int) ((Math.exp((float) offset / step) - 1) / (Math.E - 1) * 100);
    }

    public void calFadeOut(int step) {
        // Same curve measured from the out point, so the strength falls to 0 as the frame reaches
        // it.
        long offset = getOutPoint() - getFrameIndex();
        percentage = (int) ((Math.exp((float) offset / step) - 1) / (Math.E - 1) * 100);
    }

    public void close() {
        // Only video assets are closed and detached. Other asset types stay attached.
        if (getAsset() != null && getAsset().getAssetType() == AssetType.VIDEO) {
            ((VideoAsset) getAsset()).closeDecode();
            setAsset(null);
        }
    }

    public long getFrameIndex() {
        return frameIndex;
    }

    public GPUImageFilter getGpuImageFilter() {
        if (gpuImageFilter == null) {
            adjuster = new VideoFilterUtil.FilterAdjuster(gpuImageFilter);
            adjuster.adjust(getPercentage());
        }
        return gpuImageFilter;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public ByteBuffer getLutBByte() {
        return lutBByte;
    }

    public ByteBuffer getLutGByte() {
        return lutGByte;
    }

    public ByteBuffer getLutRByte() {
        return lutRByte;
    }

    public int getMoveType() {
        return moveType;
    }

    public int getPercentage() {
        return percentage;
    }

    public Bitmap getTemplateImage() {
        if (getAssetType() == null) {
            return null;
        }
        Bitmap tempBitmap = null;
        if (getAssetType() == AssetType.VIDEO) {
            VideoAsset videoAsset = (VideoAsset) (getAsset());
            // A cursor of 0 means decoding has not started yet, so it begins here.
            if (videoAsset.getCursor() == 0) {
                videoAsset.startDecode();
            }
            // Frames are read only before the out point.
            if (videoAsset.getCursor() < getOutPoint()) {
                tempBitmap = videoAsset.getNextFrame();
            }
            // When no frame came back and the clip recycles, decoding restarts and one more frame
            // is read, which loops the clip.
            if (tempBitmap == null && isRecycle()) {
                videoAsset.startDecode();
                tempBitmap = videoAsset.getNextFrame();
            }
        } else if (getAssetType() == AssetType.IMAGE) {
            ImageAsset imageAsset = (ImageAsset) (getAsset());
            tempBitmap = imageAsset.getNextFrame(MainApp.getInstance());
        }
        return tempBitmap;
    }

    public String getValue() {
        return value;
    }

    public boolean isMove() {
        return isMove;
    }

    public void setFrameIndex(long frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLutBByte(ByteBuffer lutBByte) {
        this.lutBByte = lutBByte;
    }

    public void setLutGByte(ByteBuffer lutGByte) {
        this.lutGByte = lutGByte;
    }

    public void setLutRByte(ByteBuffer lutRByte) {
        this.lutRByte = lutRByte;
    }

    public void setMove(boolean move) {
        isMove = move;
    }

    public void setMoveType(int moveType) {
        this.moveType = moveType;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void applyDynamicParam() {
        // Progress is frameIndex over the clip duration: frame 30 of 120 gives 0.25.
        if(gpuImageFilter instanceof BasePercentProcessor){
            ((BasePercentProcessor)gpuImageFilter).applyPercent(frameIndex/(float )getDuration());
        }
        if (flag != 1)
            return;
        else if (fadeIn > 0 && frameIndex <= getOffset() + fadeIn) {
            calFadeIn(fadeIn);
            // Without an adjuster, percentage changes but nothing applies it.
            if (adjuster != null)
                adjuster.adjust(percentage);
        } else if (fadeOut > 0 && frameIndex >= getOutPoint() - fadeOut) {
            calFadeOut(fadeOut);
            if (adjuster != null)
                adjuster.adjust(percentage);
        }
    }
}
