/*
 * Plays a sequence of image files as a looping overlay on a Canvas. Each draw maps the frame index
 * into the sequence and decodes the file only when its path differs from the one last shown. The
 * bitmap is drawn through a matrix built once from the first decoded image's size and the asset's
 * scale type. setWidth and setHeight must be called before the first draw, since both the decode
 * size and the matrix depend on them; end recycles the held bitmap.
 */
package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;

import cc.zenrirex.app.control.video.template.Asset;
import cc.zenrirex.app.control.video.template.ImageSeqAsset;
import cc.zenrirex.camera.utils.DecodeUtils;

import com.daasuu.library.drawer.BaseDrawer;

import java.io.File;

public class ImageSeqDrawer extends BaseDrawer {

    private Context context;

    /**
     * Only one decoded image is held; it is recycled before the next path is decoded.
     */
    private Bitmap mBitmap;

    private ImageSeqAsset imageSeqList;

    private Matrix mMatrix;

    /**
     * Path of the image in mBitmap, compared on each draw to skip decoding an unchanged frame.
     */
    private String imageUrl;

    private int width = 0;

    private int height = 0;

    private int videoWidth;

    private int videoHeight;

    public RectF mTempSrc = new RectF();

    public RectF mTempDst = new RectF();

    /**
     * Zero draws normally; any other value blends with additive PorterDuff ADD.
     */
    private int mOverlapType = 0;

    private int mDrawCount = 0;

    public ImageSeqDrawer(ImageSeqAsset imageSeqAsset, Context context, float radio) {
        super(radio);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        this.imageSeqList = imageSeqAsset;
        this.context = context;
    }

    @Override
    public void end() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * When invisable is true no new image is chosen, but the last decoded bitmap is still drawn.
     */
    @Override
    public void draw(Canvas canvas, float scale, float rotate, int startIndex, int endIndex, int currentIndex, boolean invisable) {
        String imageUrl = null;
        if (!invisable) {
            // Indices past the sequence length wrap around. Example: with a duration of 25, index
            // 60 shows image 60 % 25 = 10.
            if (currentIndex < imageSeqList.getDuration()) {
                mDrawCount = currentIndex;
            } else {
                mDrawCount = (int)(currentIndex % imageSeqList.getDuration());
            }
            imageUrl = imageSeqList.getImage(mDrawCount);
        }
        if (imageUrl != null) {
            if (this.imageUrl == null || !this.imageUrl.equals(imageUrl)) {
                // The path is stored before decoding, so a failed decode is not retried while the
                // same path keeps coming.
                this.imageUrl = imageUrl;
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    mBitmap.recycle();
                }
                mBitmap = DecodeUtils.decodeBitmap(context,  Uri.fromFile(new File(this.imageUrl)), width, height, null);
            }
            if (mBitmap == null) {
                return;
            }
            if (mBitmap.isRecycled()) {
                mBitmap = null;
                return;
            }
            videoWidth = mBitmap.getWidth();
            videoHeight = mBitmap.getHeight();
            // Called on each drawn frame but returns at once after the first build, so later
            // images of another size reuse the first matrix.
            createMatrix();
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            if (mOverlapType != 0) {
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                canvas.drawBitmap(mBitmap, mMatrix,mPaint);
                // Clearing the transfer mode keeps the shared paint from blending later draws
                // additively.
                mPaint.setXfermode(null);
            } else {
                canvas.drawBitmap(mBitmap, mMatrix,mPaint);
            }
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

    /**
     * Same placement rules as the single-image drawer, but with no FITXY branch; that scale type
     * leaves mMatrix null.
     */
    private void createMatrix() {
        if (mMatrix != null) {
            return;
        }
        int viewWidth = width;
        int viewHeight = height;
        int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;
        if (imageSeqList.getmScaleType() == Asset.ScaleType.CENTERCROP) {
            mMatrix = new Matrix();
            float xoff = 0;
            float yoff = 0;
            float scale = 1;
            if (videoWidth * viewHeight > viewWidth * videoHeight) {
                scale = viewHeight / (float) videoHeight;
                xoff = (viewWidth - scale * videoWidth) * 0.5f;
            } else {
                scale = viewWidth / (float) videoWidth;
                yoff = (viewHeight - scale * videoHeight) * 0.5f;
            }

            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((int) (xoff + 0.5f), (int) (yoff + 0.5f));
        } else if (imageSeqList.getmScaleType() == Asset.ScaleType.FIXCENTER) {
            mMatrix = new Matrix();
            mTempSrc.set(0, 0, videoWidth, videoHeight);
            mTempDst.set(0, 0, viewWidth, viewHeight);
            mMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.CENTER);
        } else if (imageSeqList.getmScaleType() == Asset.ScaleType.CENTER) {
            mMatrix = new Matrix();
            mMatrix.setTranslate(Math.round((viewWidth - videoWidth) * 0.5f),
                    Math.round((viewHeight - videoHeight) * 0.5f));
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Chainable wrappers over the base drawer's registration setters.
     */
    public ImageSeqDrawer scaleRegistration(float scaleX, float scaleY) {
        setScaleRegistration(scaleX, scaleY);
        return this;
    }

    public ImageSeqDrawer rotateRegistration(float rotateX, float rotateY) {
        setRotateRegistration(rotateX, rotateY);
        return this;
    }

    public void setmOverlapType(int mOverlapType) {
        this.mOverlapType = mOverlapType;
    }
}
