/*
 * Draws one still image from a timeline node onto a Canvas, optionally passed through a filter
 * group and faded in and out. The constructor takes the image clip, its scale type and an optional
 * first-child filter from the node. Each draw fetches pixels from the clip only while no live
 * bitmap is held, and builds the placement matrix once the pixel size is known. It then applies
 * the filter, copies the pixels into a reusable ARGB_8888 bitmap and draws it with the current
 * alpha. end releases that bitmap.
 */
package cc.zenrirex.app.control.video.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import cc.zenrirex.app.control.video.ImageClip;
import cc.zenrirex.app.control.video.template.Asset;
import cc.zenrirex.app.control.video.template.FilterGroup;
import cc.zenrirex.app.control.video.template.NodeType;
import cc.zenrirex.app.control.video.template.TimeLineNode;
import cc.zenrirex.app.model.video.TransformEntity;
import cc.zenrirex.core.common.utils.L;

import com.daasuu.library.drawer.BaseDrawer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public class ImageDrawer extends BaseDrawer{

    /**
     * Set only when the node's first child is a filter node; when null, draw skips the filter step
     * and draws with the scale-type matrix.
     */
    public FilterGroup filter = null;

    /**
     * Holds the pixels between frames; while it exists and is not recycled, draw reuses it and
     * asks the clip for no new buffer.
     */
    public Bitmap curFrame = null;

    public ImageClip imageClip = null;

    public TimeLineNode timeLineNode;

    public Matrix mMatrix;

    public int mapW = 256;

    public int sizeLut = mapW * mapW;

    /**
     * Kept across draw calls, so with no transform sequence it stays at full opacity.
     */
    private int alpha = 0xff;

    /**
     * The filter's draw matrix wins when a filter exists; otherwise this falls back to mMatrix.
     */
    private Matrix mDrawMatrix = null;

    public RectF mTempSrc = new RectF();

    public RectF mTempDst = new RectF();

    private int videoWidth;

    private int videoHeight;

    private Asset.ScaleType scaleType;


    private int rotation;

    public TransformEntity.TransformSeq transformSeq;

    private long  duration;

    private int  width;

    private int  height;

    private int startIndex;

    /**
     * True for nodes with order number -1000; such nodes never pass the frame index to the filter.
     */
    private boolean bSpecial = false;

    /**
     * width and height are the output area that createMatrix fits the image into; radio goes to
     * the base drawer.
     */
    public ImageDrawer(TimeLineNode timeLineNode, int width, int height, int glViewWidth, int glViewHeight, float radio, long duration) {
        super(radio);
        this.timeLineNode = timeLineNode;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.startIndex = glViewWidth;
        transformSeq = timeLineNode.getTransformSeq();
        // Only image nodes fill imageClip and scaleType, and draw calls imageClip without a null
        // check, so it expects an image node.
        if (timeLineNode.getNodeType() == NodeType.IMAGE_NODE) {
            ImageClip imageClip = (ImageClip)timeLineNode.getNodeData();
            Asset asset = imageClip.getAsset();

            this.imageClip = imageClip;
            this.scaleType = asset.getmScaleType();
            this.rotation = 0;
        }

        List<TimeLineNode> timeLineNodeList = timeLineNode.getChildNodeList();
        if (timeLineNodeList != null && timeLineNodeList.size()>0) {
            TimeLineNode filterNode = timeLineNodeList.get(0);
            if (filterNode != null && filterNode.getNodeType() != null && filterNode.getNodeType() == NodeType.FILER_NODE) {
                if (filter != null && filter != filterNode.getNodeData()) {
                    filter.close();
                }
                this.filter = (FilterGroup)filterNode.getNodeData();
                this.filter.setDuration(filterNode.getDuration());
                this.filter.setRoation(this.rotation);
            }
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        if (timeLineNode.getOrderNum() == -1000) {
            bSpecial = true;
        }
    }

    /**
     * Builds the placement matrix once and caches it. It must run after videoWidth and videoHeight
     * are read from the clip, since every branch uses them. A scale type with no branch leaves
     * mMatrix null, so the build is tried again on each call.
     */
    private void createMatrix() {

        if (mMatrix != null) {
            return;
        }

        int viewWidth = width;
        int viewHeight = height;
        int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;
        if (scaleType != null) {
            if (scaleType == Asset.ScaleType.CENTERCROP) {
                mMatrix = new Matrix();
                float xoff = 0;
                float yoff = 0;
                float scale = 1;
                // Cross-multiplied aspect comparison: a wider source is scaled to the view height
                // and centered horizontally. Example: a 1000x500 image in a 720x1280 view gives
                // 1000*1280 > 720*500, so scale is 1280/500 = 2.56 and xoff is (720 - 2560) / 2 =
                // -920, cropping the overflow equally at both sides.
                if (videoWidth * viewHeight > viewWidth * videoHeight) {
                    scale = viewHeight / (float) videoHeight;
                    xoff = (viewWidth - scale * videoWidth) * 0.5f;
                } else {
                    scale = viewWidth / (float) videoWidth;
                    yoff = (viewHeight - scale * videoHeight) * 0.5f;
                }

                mMatrix.setScale(scale, scale);
                // Offsets are rounded to whole pixels by adding 0.5 and truncating.
                mMatrix.postTranslate((int) (xoff + 0.5f), (int) (yoff + 0.5f));
                L.log("scale" + scale);
                L.log("scale videoWidth"+this.videoWidth+"videoHeight"+this.videoHeight);
            } else if (scaleType == Asset.ScaleType.FIXCENTER) {
                mMatrix = new Matrix();
                mTempSrc.set(0, 0, videoWidth, videoHeight);
                mTempDst.set(0, 0, viewWidth, viewHeight);
                // Scales the whole image to fit inside the view, keeping its aspect ratio, and
                // centers it.
                mMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.CENTER);
            } else if (scaleType == Asset.ScaleType.CENTER) {
                mMatrix = new Matrix();
                // No scaling; the image is only centered, so a larger image is clipped on all
                // sides.
                mMatrix.setTranslate(Math.round((viewWidth - videoWidth) * 0.5f),
                        Math.round((viewHeight - videoHeight) * 0.5f));
            } else if (scaleType == Asset.ScaleType.FITXY) {
                mMatrix = new Matrix();
                mMatrix.setTranslate(Math.round((viewWidth - videoWidth) * 0.5f),
                        Math.round((viewHeight - videoHeight) * 0.5f));
                // Scaling about the view center after centering maps the image corners onto the
                // view corners, stretching the image without keeping its aspect ratio.
                mMatrix.postScale(
                        viewWidth /(float) videoWidth,
                        viewHeight / (float) videoHeight,
                        viewWidth * 0.5f, viewHeight * 0.5f);
            }
        }

    }
    @Override
    public void draw(Canvas canvas, float timelineDuration, float currentDuration, int  gltextureId,  int fbotextureId,  int num, boolean visable) {
        // Stays null on frames where curFrame is reused, so the filter then receives a null
        // buffer.
        ByteBuffer bytesBuffer = null;
        if (curFrame == null || curFrame.isRecycled()) {
            bytesBuffer = imageClip.getNextBuffer();
            videoWidth = imageClip.getWidth();
            videoHeight = imageClip.getHeight();
        }

        createMatrix();
        //插值器 动画
        if (transformSeq != null) {
            if (this.duration >= transformSeq.getDur()) {
                if (num > transformSeq.getDur()) {
                    alpha = 255;
                } else {
                    alpha = (int) ((float)num / transformSeq.getDur() * 255);
                }
            }

            if (this.duration >= transformSeq.getDur() * 2) {
                int currentleft = (int)(this.duration - num);
                if (currentleft <  transformSeq.getDur()) {
                    alpha = (int) ((float)currentleft / transformSeq.getDur() * 255);
                }
            }
        }
        L.log("alpha" + alpha);
        mPaint.setAlpha(alpha);
        if (filter != null) {
            if (!bSpecial) {
                filter.setFrameIndex(num);
            }
            filter.setByteBuffer(bytesBuffer);
            filter.setRect(this.videoWidth, this.videoHeight);
            filter.setMatrix(mMatrix);
            // The filter may replace the buffer and supplies its own draw matrix.
            bytesBuffer = filter.applyEffect(bytesBuffer);
            mDrawMatrix = filter.getDrawMatrix();
        }
        if (bytesBuffer != null) {
            if (curFrame == null || curFrame.isRecycled()) {
                if (curFrame != null) {
                    curFrame.recycle();
                    curFrame = null;
                }
                // A zero width means the clip reported no size, so no bitmap is allocated and
                // nothing is drawn.
                if (videoWidth != 0) {
                    curFrame = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
                }
            }
            if (curFrame != null) {
                // Rewinding after the copy lets the same buffer be read again from its start.
                curFrame.copyPixelsFromBuffer(bytesBuffer);
                ((Buffer) bytesBuffer).position(0);
            }
        }
        if (mDrawMatrix == null) {
            mDrawMatrix = mMatrix;
        }
        if (curFrame != null && !curFrame.isRecycled()) {
            canvas.drawBitmap(curFrame, mDrawMatrix ,mPaint);
        }
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public void end() {
        if (curFrame != null && !curFrame.isRecycled()) {
            curFrame.recycle();
        }
    }
}
