package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.daasuu.library.drawer.BaseDrawer;

/**
 * Draws the first picture of the movie behind the New Year opening title: it covers the frame for
 * the first 70 frames of the layer and fades out over frames 50 to 70, as the title does.
 */
public class NewYearImgDrawer extends BaseDrawer {
    private Bitmap firstBmp;
    private int width = 0;
    private int height = 0;
    private float mSeekTime = 0;
    private float mCurrentAddTime = 0;
    private float mTotalTime = 0;
    private float mDrawTotalTime = 0;
    private int mInTime = 0;
    private final Rect src = new Rect();
    private final RectF dst = new RectF();

    public NewYearImgDrawer(float radio, String location, Context context) {
        super(radio);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas, float deltaX, float deltaY, int drawCount, int preFrameCount, int curFrameCount, boolean save) {
        if (mDrawTotalTime >= 60 && mCurrentAddTime < 70) {
            if (firstBmp != null && !firstBmp.isRecycled() && width > 0 && height > 0) {
                // Centre crop: the largest part of the picture with the frame's aspect ratio.
                int bw = firstBmp.getWidth();
                int bh = firstBmp.getHeight();
                if (bw * height > bh * width) {
                    int w = bh * width / height;
                    src.set((bw - w) / 2, 0, (bw + w) / 2, bh);
                } else {
                    int h = bw * height / width;
                    src.set(0, (bh - h) / 2, bw, (bh + h) / 2);
                }
                dst.set(0, 0, width, height);
                mPaint.setAlpha(mCurrentAddTime > 50 ? (int) ((70 - mCurrentAddTime) / 20 * 255) : 255);
                canvas.drawBitmap(firstBmp, src, dst, mPaint);
            }
            mCurrentAddTime++;
        }
    }

    @Override
    public void end() {
        if (firstBmp != null && !firstBmp.isRecycled()) {
            firstBmp.recycle();
        }
        firstBmp = null;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    public void setWidth(int i) {
        width = i;
    }

    public void setHeight(int i) {
        height = i;
    }

    public void setFirstBmp(Bitmap firstBmp) {
        this.firstBmp = firstBmp;
    }

    /** Frames already played on the timeline; the layer's own count is that less its in time. */
    public void setmSeekTime(float seekTime) {
        mSeekTime = seekTime;
        mCurrentAddTime = mSeekTime - mInTime;
    }

    public void setmTotalTime(float mTotalTime) {
        this.mTotalTime = mTotalTime;
    }

    public void setmDrawTotalTime(float drawTotalTime) {
        this.mDrawTotalTime = drawTotalTime;
    }

    /** Also moves the layer's count, which setmSeekTime may have set before. */
    public void setmInTime(int mInTime) {
        mCurrentAddTime += this.mInTime - mInTime;
        this.mInTime = mInTime;
    }
}
