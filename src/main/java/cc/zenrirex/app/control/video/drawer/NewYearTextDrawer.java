/*
 * Plays a timed text sequence on video frames, driven by the counter mCurrentAddTime (in ticks)
 * and by the timeline length from setmDrawTotalTime. The constructor splits the input list into an
 * opening title (first entry), a closing title (last entry) and the entries between, which are
 * read as pairs of lines. Each draw call runs one phase. First the opening title slides in and
 * fades out. Then caption pairs appear in fixed time slots, alternating between the right and left
 * edges. Last, the closing title shrinks in, fades, and is covered by a white wash. Layout and
 * phases read width, height and mDrawTotalTime, so their setters run before drawing, and
 * setmInTime runs before setmSeekTime.
 */
package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.daasuu.library.drawer.BaseDrawer;
import com.daasuu.library.util.Util;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw text on video frame.
 */
public class NewYearTextDrawer extends BaseDrawer {
    private List<String> mText;
    private float mAdjustTextMesureY = -1;
    private int mDrawCount = 0;
    private int width = 0;
    private int height = 0;
    private float rectHeight;

    /**
     * Number of two-line caption pairs, by integer division. For example, seven middle entries
     * give 3, and the seventh entry is never shown. draw takes slot indices modulo this value, so
     * it must be at least 1 once captions play.
     */
    private int maxLine = 0;
    private int shadowCover = 0;
    private float mSeekTime = 0;
    /**
     * Animation clock in ticks. draw adds one on each call that reaches a phase, and setmSeekTime
     * can move it.
     */
    private float mCurrentAddTime = 0;
    private float mTotalTime = 0;
    /**
     * Length of the whole sequence in ticks. Every phase boundary in draw is measured from it.
     */
    private float mDrawTotalTime = 0;
    /**
     * Length in ticks of the caption reveal and fades, and the unit of the caption slot timing. It
     * stays at 20 in this class.
     */
    private int mFrameRate = 20;
    private int mInTime = 0;
    private int mOutTime = 0;
    private String startStr;
    private String endStr;

    public NewYearTextDrawer(List<String> text, float radio, Context context) {
        super(radio);

        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.white));
        mPaint.setAntiAlias(true);
        shadowCover = context.getResources().getColor(R.color.shadow_color);
        mPaint.setTextSize(Util.convertDpToPixel(11, context) / radio);

        mAdjustTextMesureY = mPaint.getTextSize();

        // An empty list throws here. With one entry, endStr stays null and there are no middle
        // captions.
        startStr = text.get(0);
        if (text.size() > 1) {
            endStr = text.get(text.size() - 1);
        }


        if (mText == null)
            mText = new ArrayList<>();
        else
            mText.clear();
        // Keeps only the entries strictly between the first and the last, so a list of two or
        // fewer entries leaves this empty.
        for (int i = 1; i < text.size() - 1; i++)
            mText.add(text.get(i));

        maxLine = mText.size() / 2;

    }

    @Override
    public void end() {

    }


    private void drawCurFrameIndex(Canvas canvas, int curFrameIndex) {
        float curFrameId = mCurrentAddTime / mFrameRate;
        float curTime = mCurrentAddTime + mInTime;
        String str = "curId " + curFrameIndex + "curTime" + curFrameId + ":" + (int) (curTime % mFrameRate / mFrameRate * 60);
        mPaint.setTextSize((LocalDisplay.dpToPx(13) / radio));
        canvas.drawText(str, width * 1.0f / 64, width * 1.0f / 32, mPaint);
    }

    @Override
    public void draw(final Canvas canvas, float deltaX, float deltaY, int drawCount, int preFrameCount, int curFrameCount, boolean save) {
        // Reset on every call because the phases below lower the alpha and change the text size on
        // the shared paint.
        mPaint.setAlpha(255);
        mPaint.setShadowLayer(3, 0, 1, ScrollUtils.getColorWithAlpha(0.3f, shadowCover));
        mPaint.setStrokeWidth(1);

        // Opening phase: the first 70 ticks, once the timeline is at least 60 long. It also takes
        // priority over the later branch while the counter is below 70. Below 60, nothing draws.
        // Between 60 and 190, once the counter reaches 70 neither branch runs, so nothing draws
        // and the counter stops.
        if (mDrawTotalTime >= 60 && mCurrentAddTime < 70) {//白色动画消失
            mPaint.setTextSize((LocalDisplay.dpToPx(20) / radio));
            float startStrWidth = mPaint.measureText(startStr);
            // Reveal factor that falls from 1 to 0 over ticks 0 to 20. It moves the clip's right
            // edge from clipLeft to clipLeft plus the title width, so tick 10 shows the left half.
            float move = mCurrentAddTime < 20 ? (1 - mCurrentAddTime / 20) : 0;
            // Fades out over ticks 50 to 70. For example, tick 60 gives alpha 127.
            if (mCurrentAddTime > 50) {
                mPaint.setAlpha((int) ((70 - mCurrentAddTime) / 20 * 255));
            }
            float clipLeft = width - width * 1.0f / 16 - startStrWidth;
            canvas.clipRect(clipLeft, 0, width - width * 1.0f / 16 - startStrWidth * move, getHeight());
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            // Square frames center the title at half the width. Other shapes use 9/32 of the
            // width. Both are shifted down by half the font height.
            if (getWidth() != getHeight())
                canvas.drawText(startStr, clipLeft, width * 9.0f / 32 + (fontMetrics.bottom - fontMetrics.top) / 2f, mPaint);
            else
                canvas.drawText(startStr, clipLeft, width * 1.0f / 2 + (fontMetrics.bottom - fontMetrics.top) / 2f, mPaint);

            mCurrentAddTime++;
        } else if (mDrawTotalTime >= 190) {

            // Closing phase: the last 110 ticks of the timeline, counted by the ticks remaining
            // (mDrawTotalTime minus the counter).
            if (mDrawTotalTime - mCurrentAddTime <= 110) {//文字展示
                float size = 20;
                // While more than 90 ticks remain, the title shrinks from 50dp to 20dp and fades
                // in. For example, 100 remaining gives 35dp and alpha 128.
                if (mDrawTotalTime - mCurrentAddTime > 90) {
                    size = 20 + (mDrawTotalTime - mCurrentAddTime - 90) / mFrameRate * 30;
                    mPaint.setAlpha(255 - (int) ((mDrawTotalTime - mCurrentAddTime - 90) / mFrameRate * 255));
                }
                mPaint.setTextSize((LocalDisplay.dpToPx(size) / radio));

                Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
                float endStrWidth = mPaint.measureText(endStr);
                // The final 8 ticks draw nothing.
                if (mDrawTotalTime - mCurrentAddTime >= 8) {
                    float alpha = 1;
                    // Fades the title out between 30 and 15 ticks remaining. For example, 20
                    // remaining gives alpha 85. Below 15 it is fully transparent.
                    if (mDrawTotalTime - mCurrentAddTime < 30) {
                        alpha = Math.max(0, (mDrawTotalTime - mCurrentAddTime - 15) / 15);
                        mPaint.setAlpha((int) (255 * alpha));
                    }

                    if (getWidth() != getHeight())
                        canvas.drawText(endStr, width / 2f - endStrWidth / 2, width * 9.0f / 32 + (fontMetrics.bottom - fontMetrics.top) / 2f, mPaint);
                    else
                        canvas.drawText(endStr, width / 2f - endStrWidth / 2, width * 1.0f / 2 + (fontMetrics.bottom - fontMetrics.top) / 2f, mPaint);

                    // A white layer over the whole canvas rises from transparent at 40 remaining
                    // toward opaque. For example, 20 remaining gives 127. Drawing stops at 8
                    // remaining, so it peaks at 204.
                    if (mDrawTotalTime - mCurrentAddTime < 40) {
                        float b = mDrawTotalTime - mCurrentAddTime;
                        float end = (1 - b / 40);
                        float alphar = Math.min(1, end);
                        canvas.drawARGB((int) (255 * alphar), 255, 255, 255);
                        Log.i("testtttt", "draw:out " + alphar + ":" + (mDrawTotalTime - mCurrentAddTime));
                        Log.i("testtttt", "draw:mCurrentAddTime " + mCurrentAddTime + ":" + mDrawTotalTime);
                    }
                }


            } else {
                // Caption phase: slot i starts at 90 + 140·i and lasts 100 ticks, leaving 40-tick
                // gaps. For example, tick 250 falls in slot 1, which runs from 230 to 330.
                if (mCurrentAddTime >= 90) {
                    for (int i = 0; i < 30; i++) {
                        float start = 90 + i * 7 * mFrameRate;
                        float end = 90 + (i * 7 + 5) * mFrameRate;

                        // Stops at the first slot that would start past the timeline or not end
                        // before the closing phase. At most 30 slots are checked.
                        if (start > mDrawTotalTime || end > mDrawTotalTime - 110)
                            break;

                        if (mCurrentAddTime >= start && mCurrentAddTime < end) {
                            // Slots cycle through the caption pairs. A maxLine of zero makes this
                            // throw.
                            int index = i % maxLine;
                            // Reveal progress from 0 to 1 over the slot's first mFrameRate ticks.
                            // It sets how far the clip rectangle opens.
                            float alpha = Math.min(1, (mCurrentAddTime - start) / mFrameRate);

                            // Fades out over the slot's last 30 ticks. For example, 15 ticks left
                            // gives alpha 127.
                            if (end - mCurrentAddTime < (mFrameRate * 1.5))
                                mPaint.setAlpha((int) ((end - mCurrentAddTime) / (mFrameRate * 1.5f) * 255));

                            // In every run of four pairs, the first two are right-aligned and
                            // revealed leftward, and the next two are left-aligned and revealed
                            // rightward.
                            if (index % 4 < 2) {
                                mPaint.setTextSize((LocalDisplay.dpToPx(13) / radio));
                                float chLen = mPaint.measureText(mText.get(index * 2));
                                float enLen = mPaint.measureText(mText.get(index * 2 + 1));
                                float maxLen = Math.max(chLen, enLen);
                                // The right margin is width/160. Each line is right-aligned by
                                // subtracting its own measured width.
                                float clipLeft = width - width * 1.0f / 16 * 0.1f;
                                canvas.clipRect(clipLeft - maxLen * alpha, 0, clipLeft, getHeight());
                                // Square frames put the pair near the bottom, at 7/8 and 15/16 of
                                // the width. Other shapes put it near the middle, at 29/64 and
                                // 33/64.
                                if (getWidth() != getHeight()) {
                                    canvas.drawText(mText.get(index * 2), clipLeft - chLen, width * 29.0f / 64, mPaint);
                                    canvas.drawText(mText.get(index * 2 + 1), clipLeft - enLen, width * 33.0f / 64, mPaint);
                                } else {
                                    canvas.drawText(mText.get(index * 2), clipLeft - chLen, width * 7.0f / 8, mPaint);
                                    canvas.drawText(mText.get(index * 2 + 1), clipLeft - enLen, width * 15.0f / 16, mPaint);
                                }

                            } else {
                                mPaint.setTextSize((LocalDisplay.dpToPx(13) / radio));
                                float chLen = mPaint.measureText(mText.get(index * 2));
                                float enLen = mPaint.measureText(mText.get(index * 2 + 1));
                                float maxLen = Math.max(chLen, enLen);
                                // The left margin is 11/320 of the width.
                                float clipLeft = width * 1.0f / 16 * (11.0f / 20);
                                canvas.clipRect(clipLeft, 0, clipLeft + maxLen * alpha, getHeight());
                                if (getWidth() != getHeight()) {
                                    canvas.drawText(mText.get(index * 2), clipLeft, width * 29.0f / 64, mPaint);
                                    canvas.drawText(mText.get(index * 2 + 1), clipLeft, width * 33.0f / 64, mPaint);
                                } else {
                                    canvas.drawText(mText.get(index * 2), clipLeft, width * 7.0f / 8, mPaint);
                                    canvas.drawText(mText.get(index * 2 + 1), clipLeft, width * 15.0f / 16, mPaint);
                                }

                            }


                            // Only one slot can contain the counter, so the search ends once it is
                            // drawn.
                            break;
                        }

                    }
                }

            }

            // Advances through both later phases, including the empty gaps between slots and the
            // silent final ticks.
            mCurrentAddTime++;
        }


    }

    /**
     * draw compares these two values to choose between the square and non-square layouts.
     */
    @Override
    public float getWidth() {return width;}

    @Override
    public float getHeight() {return height;}

    public float getZHWidth() {return mPaint.measureText(mText.get(mDrawCount));}

    public float getCHWidth() {return mPaint.measureText(mText.get(mDrawCount));}

    /**
     * Returns this so registration calls can be chained after construction.
     */
    public NewYearTextDrawer rotateRegistration(float stickerRotateRegistX, float stickerRotateRegistY) {
        setRotateRegistration(stickerRotateRegistX, stickerRotateRegistY);
        return this;
    }

    public NewYearTextDrawer scaleRegistration(float stickerScaleRegistX, float stickerScaleRegistY) {
        setScaleRegistration(stickerScaleRegistX, stickerScaleRegistY);
        return this;
    }

    public void setWidth(int i) {
        width = i;
    }

    public void setHeight(int i) {
        rectHeight = (float) (i * 0.127777777777);
        height = i;
    }

    /**
     * Places the counter relative to the in-time. For example, a seek of 150 with an in-time of 30
     * resumes at tick 120. The in-time must be set first to be counted.
     */
    public void setmSeekTime(float seekTime) {
        mSeekTime = seekTime;
        mCurrentAddTime = mSeekTime - mInTime;
    }

    public void setmTotalTime(float mTotalTime) {
        this.mTotalTime = mTotalTime;
    }

    /**
     * Sets the phase thresholds. Below 60 nothing draws. From 60, only the opening title can play.
     * From 190, captions and the closing title follow.
     */
    public void setmDrawTotalTime(float drawTotalTime) {
        this.mDrawTotalTime = drawTotalTime;
    }

    public void setmInTime(int mInTime) {
        this.mInTime = mInTime;
    }
}
