/*
 * Draws one caption line per frame, centred horizontally near the bottom edge, with a shadow whose
 * opacity follows the frame's alpha. The line shown cycles through the strings by drawCount.
 * setWidth and setHeight must be called before drawing, since the position comes from the centre
 * and height they store.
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

public class BlockBuster2TextDrawer extends BaseDrawer {

    private float mAdjustTextMesureY = -1;
    private List<String> mText;
    private int mDrawCount = 0;
    private int centerX = 0;
    private int maxLine = 0;
    private int height = 0;
    private int width = 0;
    private int shadowCover=0;

    public BlockBuster2TextDrawer(List<String> text,float radio,Context context) {
        super(radio);
        mPaint = new Paint();
        shadowCover=context.getResources().getColor(R.color.shadow_color);
        mPaint.setColor(context.getResources().getColor(R.color.white));
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(Util.convertDpToPixel(12,context)/radio);
        this.mText = text;
        mAdjustTextMesureY = mPaint.getTextSize();
        maxLine = text.size();
    }

    @Override
    public void draw(Canvas canvas, float offset, float current, int alpha, int drawCount, int frameUsedCount, boolean first) {
        if(mText == null || maxLine == 0){
            return;
        }
        // Shadow opacity is alpha × 0.65 / 256, so alpha 255 gives about 0.65 of the shadow
        // colour.
        mPaint.setShadowLayer(5.0f, 0f, 3f,  ScrollUtils.getColorWithAlpha((alpha * 0.65f * (1f/256f)),shadowCover));
        mPaint.setAlpha(alpha);
        // Wraps drawCount into the list: with 3 strings, drawCount 4 shows string 1.
        if(drawCount < maxLine){
            mDrawCount = drawCount;
        }else{
            mDrawCount = drawCount%maxLine;
        }

        // The baseline sits one text height plus 5 dp above the bottom edge.
        canvas.drawText(mText.get(mDrawCount),centerX - getZHWidth()/2,height-mAdjustTextMesureY - LocalDisplay.dpToPx(5), mPaint);
    }

    /**
     * Both width helpers measure the current string at the paint's current size.
     */
    public float getCHWidth(){
        return mPaint.measureText(mText.get(mDrawCount));
    }

    public float getZHWidth(){
        return mPaint.measureText(mText.get(mDrawCount));
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
        centerX = (int) (width / 2f);
    }

    /**
     * Returns the text size, not the height set by setHeight.
     */
    @Override
    public float getHeight() {
        return mAdjustTextMesureY;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public void end() {

    }
}
