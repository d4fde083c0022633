/*
 * Draws a one- or two-line news caption over a stretched background strip near the bottom of each
 * video frame. setWidth replaces the caption list with a wrapped form of its first entry, measured
 * with the bold paint against 6.7/16 of the width, so it comes before drawing. draw uses drawIndex
 * as the paint alpha and lays out either the one-line or the two-line form. It scales the
 * background once and reuses it. end recycles the bitmaps; after that the text still draws,
 * without its background.
 */
package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.daasuu.library.drawer.BaseDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw text on video frame.
 */
public class NewsTextDrawer extends BaseDrawer {
    private List<String> mText;
    private float mAdjustTextMesureY = -1;
    private int mDrawCount = 0;
    private int width = 0;
    private int height = 0;
    private float rectHeight;

    /**
     * Set from the list size before wrapping and not updated by setWidth. draw requires it to be
     * nonzero.
     */
    private int maxLine = 0;
    private int shadowCover = 0;

    private Bitmap earthImage;
    private Bitmap dstEearthImage;
    private Bitmap textBgImage;
    private Bitmap dstTextImage;


    public NewsTextDrawer(List<String> text, String location, float radio, Context context) {
        super(radio);

        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.news_blue));
        mPaint.setFakeBoldText(true);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(LocalDisplay.dpToPx(13) / radio);
        shadowCover = context.getResources().getColor(R.color.shadow_color);
        // Holds the caller's list itself until setWidth swaps in a new list.
        mText = text;
        mAdjustTextMesureY = mPaint.getTextSize();
        maxLine = (int) Math.floor(text.size());
        // Null if the file cannot be decoded, and then draw skips the background.
        textBgImage = BitmapFactory.decodeFile(location + "/news_bottom_bg.png");

    }

    @Override
    public void end() {
        if (earthImage != null && !earthImage.isRecycled()) {
            earthImage.recycle();
            earthImage = null;
        }
        if (textBgImage != null && !textBgImage.isRecycled()) {
            textBgImage.recycle();
            textBgImage = null;
        }
        if (dstEearthImage != null && !dstEearthImage.isRecycled()) {
            dstEearthImage.recycle();
            dstEearthImage = null;
        }
        if (dstTextImage != null && !dstTextImage.isRecycled()) {
            dstTextImage.recycle();
            dstTextImage = null;
        }
    }


    private List<String> cutString(List<String> text) {
        // Maximum line width in pixels. For example, a width of 640 gives 268. Only the first
        // entry is wrapped; the others are dropped, and an empty list gives an empty result.
        int maxLenght = (int) (width * 6.7f / 16);
        List<String> strList = new ArrayList<>();
        if (text.size() > 0) {
            int firstPosition = -1;
            int twiNum = -1;
            String str = text.get(0);
            float len = mPaint.measureText(str);
            if (len > maxLenght) {

                // Records the first prefix length whose measured width passes one maximum, and the
                // first that passes two.
                for (int j = 0; j < str.length(); j++) {
                    String subStr = str.substring(0, j);
                    float curLen = mPaint.measureText(subStr);
                    if (curLen > maxLenght && firstPosition == -1) {
                        firstPosition = j;
                    }
                    if (curLen > maxLenght * 2 && twiNum == -1) {
                        twiNum = j;
                    }
                }

            }
            // A string that fits stays on one line. One that passes the limit once is split in
            // two. One that passes it twice keeps the first line and ends the second two
            // characters before the double limit, then adds the ellipsis.
            if(firstPosition == -1 && twiNum == -1){
                strList.add(str);
            }
            if (firstPosition > 0 && twiNum == -1) {
                strList.add(str.substring(0, firstPosition));
                strList.add(str.substring(firstPosition, str.length()));
            }
            if (firstPosition > 0 && twiNum > 0) {
                strList.add(str.substring(0, firstPosition));
                strList.add(str.substring(firstPosition, twiNum - 2) + "。。。");
            }
        }

        return strList;
    }

    @Override
    public void draw(final Canvas canvas, float deltaX, float deltaY, int drawIndex, int preFrameIndex, int curFrameIndex, boolean save) {
        // Square frames lift every element by 8/640 of the width.
        int base = 0;
        if (width == height) {
            base = 8;
        }
        if (mText != null && maxLine != 0) {
            // drawIndex doubles as the alpha, so 0 draws nothing and 255 is opaque.
            mPaint.setAlpha(drawIndex);
            // Keeps mDrawCount in 0..maxLine-1. It only feeds the width getters.
            if (preFrameIndex < maxLine)
                mDrawCount = preFrameIndex;
            else
                mDrawCount = preFrameIndex%maxLine;
            if (drawIndex != 0) {
                // One-line layout, in 640ths of the width above the frame bottom. The background
                // is 34/64 wide and 48/640 tall, with its top at base+56 and its bottom at base+8.
                // The baseline is at base+22, and the text starts 14/640 inside the background's
                // left edge.
                if (mText.size() == 1) {
                    if (null != textBgImage && !textBgImage.isRecycled()) {
                        // Scaled once and cached. A later setWidth does not rescale it.
                        if (dstTextImage == null) {
                            int newWidth = width;

                            float scaleWidth = (newWidth * 34.0f / 64) / textBgImage.getWidth();
                            float scaleHeight = (newWidth * 0.075f) / textBgImage.getHeight();

                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);

                            // recreate the new Bitmap
                            dstTextImage = Bitmap.createBitmap(textBgImage, 0, 0, textBgImage.getWidth(),
                                    textBgImage.getHeight(), matrix, true);
                        }

                        canvas.drawBitmap(dstTextImage, width * 0.259375f, height - (base + 56) / 640.0f * width, mPaint);
                    }
                    canvas.drawText(mText.get(0), width * 9.0f / 32, height - (base + 22) / 640.0f * width, mPaint);
                }
                // Two-line layout: the background is 72/640 of the width tall with its top at
                // base+80, so it also ends base+8 above the bottom. The baselines are at base+50
                // and base+22.
                if (mText.size() == 2) {
                    if (null != textBgImage && !textBgImage.isRecycled()) {
                        if (dstTextImage == null) {
                            int newWidth = width;

                            float scaleWidth = (newWidth * 34.0f / 64) / textBgImage.getWidth();
                            float scaleHeight = (newWidth * .1125f) / textBgImage.getHeight();

                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);

                            // recreate the new Bitmap
                            dstTextImage = Bitmap.createBitmap(textBgImage, 0, 0, textBgImage.getWidth(),
                                    textBgImage.getHeight(), matrix, true);
                        }
                        canvas.drawBitmap(dstTextImage, width * 0.259375f, height - (base + 80) / 640.0f * width, mPaint);
                    }
                    if (mText.size() > 0)
                        canvas.drawText(mText.get(0), width * 9.0f / 32, height - (50 + base) / 640.0f * width, mPaint);
                    if (mText.size() > 1)
                        canvas.drawText(mText.get(1), width * 9.0f / 32, height - (22 + base) / 640.0f * width, mPaint);
                }


            }
        }

    }

    @Override
    public float getWidth() {return width;}

    @Override
    public float getHeight() {return height;}

    public float getZHWidth() {return mPaint.measureText(mText.get(mDrawCount*2));}

    public float getCHWidth() {return mPaint.measureText(mText.get(mDrawCount*2+1));}

    /**
     * Returns this so registration calls can be chained after construction.
     */
    public NewsTextDrawer rotateRegistration(float stickerRotateRegistX, float stickerRotateRegistY) {
        setRotateRegistration(stickerRotateRegistX, stickerRotateRegistY);
        return this;
    }

    public NewsTextDrawer scaleRegistration(float stickerScaleRegistX, float stickerScaleRegistY) {
        setScaleRegistration(stickerScaleRegistX, stickerScaleRegistY);
        return this;
    }

    /**
     * Each call rewraps only the current first entry, so calling it a second time drops any second
     * line.
     */
    public void setWidth(int i) {
        width = i;
        mText = cutString(mText);
    }

    public void setHeight(int i) {
        rectHeight = (float) (i * 0.127777777777);
        height = i;
    }
}
