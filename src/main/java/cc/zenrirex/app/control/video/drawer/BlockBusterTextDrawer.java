/*
 * Draws a two-line caption centred above a band whose height is a fixed fraction of the frame
 * height. Each entry is a pair of strings, the first at 11 dp and the second at 9 dp beneath it.
 * Pairs cycle by drawCount and fade with the frame's alpha, and nothing is drawn at alpha 0.
 * setWidth and setHeight must run before drawing to set the centre, the frame height and the band
 * offset.
 */
package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.daasuu.library.drawer.BaseDrawer;
import com.daasuu.library.util.Util;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.util.List;

public class BlockBusterTextDrawer extends BaseDrawer {

    private float mAdjustTextMesureY = -1;
    private float rectHeight;
    private List<String> mText;
    private int mDrawCount = 0;
    private int width = 0;
    private int height = 0;
    private int maxLine = 0;
    private int shadowCover=0;

    public BlockBusterTextDrawer(List<String> text,float radio,Context context) {
        super(radio);
        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.white));
        mPaint.setAntiAlias(true);
        shadowCover=context.getResources().getColor(R.color.shadow_color);
        mPaint.setTextSize(Util.convertDpToPixel(11,context)/radio);

        this.mText = text;
        mAdjustTextMesureY = mPaint.getTextSize();
        // Counts whole pairs: with 5 strings the count is 2, and the last string is never shown.
        maxLine= (int) Math.floor(text.size()/2);

    }

    @Override
    public void draw(Canvas canvas, float offset, float current, int alpha, int drawCount, int frameUsedCount, boolean first) {
        if(mText == null || maxLine == 0){
            return;
        }

        mPaint.setAlpha(alpha);
        if(drawCount < maxLine){
            mDrawCount = drawCount;
        }else{
            mDrawCount = drawCount%maxLine;
        }
       if(alpha!=0){
           // The text size is set before each measurement because getZHWidth and getCHWidth
           // measure with the paint's current size.
           mPaint.setTextSize(LocalDisplay.dpToPx(11)/radio);
           mPaint.setShadowLayer(5.0f, 0f, 3f,  ScrollUtils.getColorWithAlpha((alpha * 0.65f * (1f/256f)),shadowCover));
           // The first line's baseline sits one text height above the second's, using the 11 dp
           // size set in the constructor, and both sit 5 dp above the band offset.
           canvas.drawText(mText.get(mDrawCount*2),width/2f-getZHWidth()/2,height-rectHeight-mAdjustTextMesureY - LocalDisplay.dpToPx(5), mPaint);
           mPaint.setTextSize(LocalDisplay.dpToPx(9)/radio);
           canvas.drawText(mText.get(mDrawCount*2+1),width/2f-getCHWidth()/2 , height-rectHeight - LocalDisplay.dpToPx(5), mPaint);
       }

    }

    public float getCHWidth(){
        return mPaint.measureText(mText.get((mDrawCount * 2) + 1));
    }

    public float getZHWidth(){
        return mPaint.measureText(mText.get(mDrawCount * 2));
    }

    public void setHeight(int height) {
        // Uses the same height fraction as BlockRectDrawer's bars; height 720 gives 92 px.
        this.rectHeight = (float)(height * 0.127777777777);
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Unlike BlockBuster2TextDrawer, this returns the full frame height.
     */
    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public void end() {

    }
    public BlockBusterTextDrawer rotateRegistration(float registrationX, float registrationY) {
        setRotateRegistration(registrationX, registrationY);
        return this;
    }
    public BlockBusterTextDrawer scaleRegistration(float registrationX, float registrationY) {
        setScaleRegistration(registrationX, registrationY);
        return this;
    }
}
