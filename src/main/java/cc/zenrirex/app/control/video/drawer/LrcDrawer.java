/*
 * Draws a song's title card, then its lyrics, onto a Canvas, one character per row down the right
 * edge. Each draw turns the frame number into milliseconds at the default frame rate and moves the
 * current lyric index forward from the last one found. It restarts a per-line frame counter when
 * the text changes and fades the line in and out by that counter. Sizes are given in dp and
 * divided by the base drawer's radio.
 */
package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.video.MediaItemUtils;
import cc.zenrirex.app.lrc.LRC;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.daasuu.library.drawer.BaseDrawer;
import com.daasuu.library.util.Util;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.util.List;

public class LrcDrawer extends BaseDrawer {

    private int mTextPosx = 0;

    private int mTextPosy = 0;

    private int mFontHeight = 0;

    private int TextLength = 0;

    private long time;

    private String currentLrc;

    private int  width = 0;

    private int height = 0;

    public LRC lrc;

    private Context context;

    private int gap;

    private int alpha;

    private String location;

    private int shadowCover = 0;

    private int mDrawCount = 0;

    private int mLyricCount;

    private int frameStart = 0;

    /**
     * Index of the lyric last shown; -1 until the first offset is reached, and it only moves
     * forward.
     */
    private int mCurLrcPosition = -1;


    public LrcDrawer(Context context, LRC lrc, float scale) {
        super(scale);
        mPaint = new Paint();
        shadowCover = context.getResources().getColor(R.color.shadow_color);
        this.context = context;
        this.lrc = lrc;
        if (lrc != null) {
            mLyricCount = lrc.getOffsets().size();
        }
    }


    @Override
    public void draw(Canvas canvas, float timelineDuration, float currentDuration, int gltextureId, int fbotextureId, int num, boolean visable) {
        mPaint.setAntiAlias(true);
        if (lrc == null) {
            return;
        }
        // The first 60 frames paint a black title card; the value passed as gltextureId sets the
        // title and artist alpha.
        if (num < 60) {
            mPaint.setShadowLayer(5, 0, 3, 0xa6000000);
            canvas.drawColor(context.getResources().getColor(R.color.black));
            if (!StrUtils.isBlank(lrc.getTitle())) {
                mPaint.setTextSize(LocalDisplay.dpToPx(32) / radio);
                mPaint.setColor(context.getResources().getColor(R.color.white));

                mPaint.setAlpha(gltextureId);
                // The title is drawn at 32dp and the artist 40dp below it, both 30dp from the left
                // and around mid height.
                canvas.drawText(lrc.getTitle(), LocalDisplay.dpToPx(30) / radio, height / 2, mPaint);
            }
            if (!StrUtils.isBlank(lrc.getArtist())) {
                mPaint.setTextSize(LocalDisplay.dpToPx(16) / radio);
                mPaint.setColor(context.getResources().getColor(R.color.white));
                mPaint.setAlpha(gltextureId);
                canvas.drawText(lrc.getArtist(), LocalDisplay.dpToPx(30) / radio, height / 2 + LocalDisplay.dpToPx(40) / radio, mPaint);
            }
        }
        mPaint.setTextSize(LocalDisplay.dpToPx(14) / radio);
        mPaint.setColor(context.getResources().getColor(R.color.white));
        // Example: frame 75 at 25 fps gives 75 * 1000 / 25 = 3000 ms.
        time = num * 1000 /   MediaItemUtils.getDefaultFrameRate();
        int index = computeLrc(time);
        if (index >= 0) {
            String crrrentlyric = lrc.getLyrics().get(index);
            if (mCurLrcPosition != index) {
                mCurLrcPosition = index;
                // frameStart resets only when the index moves to text that differs from the line
                // shown, so consecutive identical lines fade as one.
                if (currentLrc == null || !currentLrc.equals(crrrentlyric)) {
                    // 歌词改变了
                    frameStart = num;
                }
            }
            currentLrc = crrrentlyric;
        }
        if (!StrUtils.isBlank(currentLrc)) {
            int alpha = 0xff;
            int currentFrame = num - frameStart;
            // Timing counts frames since the line started: fade in over 0 to 9, full opacity from
            // 10 to 40, fade out from 41 to 50, hidden after 50. Example: frame 45 of a line gives
            // (50 - 45) / 10, half opacity.
            if (currentFrame  < 10) {
                alpha = Util.convertAlphaFloatToInt(currentFrame / 10f);
            } else if (currentFrame  < 10 || currentFrame > 40) {
                if (currentFrame  < 40 || currentFrame > 50) {
                    alpha = 0;
                } else {
                    alpha = Util.convertAlphaFloatToInt((50 - currentFrame )/ 10f);
                }
            } else {
                mPaint.setAlpha(0xff);
            }
            // Multiplying by 0.65 / 256 keeps the shadow at 65 percent of the text opacity.
            mPaint.setShadowLayer(5, 0, 3, ScrollUtils.getColorWithAlpha(alpha * 0.65f * 0.00390625f, shadowCover));
            mPaint.setAlpha(alpha);
            mTextPosx = (int)(width - LocalDisplay.dpToPx(30) / radio);
            TextLength = currentLrc.length();
            mFontHeight = (int) mPaint.getTextSize();
            mTextPosy = (int)(LocalDisplay.dpToPx(15) / radio);
            // Each character is drawn one font height below the previous, starting 15dp from the
            // top, which gives a vertical column.
            for (int i = 0;i<TextLength; i++) {
                char chardraw = currentLrc.charAt(i);
                mTextPosy += mFontHeight; // 字y坐标
                canvas.drawText(String.valueOf(chardraw), mTextPosx, mTextPosy, mPaint);
            }
        }
    }

    @Override
    public void end() {
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Searches forward from mCurLrcPosition for the last offset earlier than time. Before any
     * lyric it only decides between -1 and 0, so moving further waits for the next call. Example
     * with offsets 0, 2000, 5000, current index 0 and time 3000: the loop stops at index 2, since
     * 3000 is not past 5000, then steps back to 1.
     */
    private int computeLrc(long time) {
        int currentIndex = mCurLrcPosition;
        List<LRC.Offset> offsets = lrc.getOffsets();

        if (currentIndex < 0) {
            // 判断起始时间
            long startTime = offsets.get(0).time;
            if (time < startTime) {
                currentIndex = -1;
            } else {
                currentIndex = 0;
            }
        } else if (currentIndex < mLyricCount) {
            for (; currentIndex < mLyricCount; ++currentIndex) {
                if (time > offsets.get(currentIndex).time) {
                    continue;
                } else {
                    break;
                }
            }

            // If the loop did not advance, the current index is kept. Once time passes every
            // offset the loop ends at mLyricCount, and this step leaves the last line.
            if (currentIndex > mCurLrcPosition) {
                currentIndex--;
            }
        }
        return currentIndex;
    }
}
