/*
 * Draws a scrolling credits screen on a black background: the first string is a centred title, and
 * the rest are laid out in pairs, one on each side of the centre line. Each call to draw lays the
 * block out from topx and then sets topx from the frame count, so the text rolls upward across the
 * frame. setTotalframe must be called before drawing, because it sets both the frame limit and the
 * scroll speed.
 */
package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.daasuu.library.drawer.BaseDrawer;
import com.daasuu.library.util.Util;

import java.util.List;

public class ActorsDrawer extends BaseDrawer{

    public Paint paint=new Paint();
    public int topx;
    public int cursor;
    public Context context;

    private int txtLength;
    private int textLine;
    private float cap;
    private List<String> mText;

    private int width;
    private int height;

    private int mDrawCount = 0;
    private int centerX = 0;
    private int centerY = 0;

    public ActorsDrawer(List<String> text,Context context,int width,int height,float radio){
        super(radio);
        this.context = context;
        paint.setColor(context.getResources().getColor(R.color.white));
        paint.setAntiAlias(true);
        paint.setTextSize(Util.convertDpToPixel(16,context)/radio);
        paint.setShadowLayer(5.0f, 0f, 3f, 0xA6000000);
        this.width = width;
        this.height = height;
        topx=height;
        txtLength=text.size();

        // Rows after the title hold two strings each: 6 strings give ceil(5/2) = 3 rows, pairing
        // items 1–2, 3–4 and 5 alone.
        textLine=(int)Math.ceil((text.size()-1)/2f);
        cap= LocalDisplay.dpToPx(20)/radio;

        this.mText=text;
        mAdjustTextMesureY = paint.getTextSize();
    }

    private int speed;
    private long totalframe;
    private float mAdjustTextMesureY = -1;
    public void setTotalframe(long totalframe) {
        this.totalframe = totalframe;
        // Total travel is two frame heights plus the text block, spread over all frames and
        // truncated to whole pixels. Height 720, 3 rows, text size 48 and 300 frames give (1440 +
        // 192) / 300 = 5.44, so 5 px per frame.
        speed=(int)((height*2+(textLine+1)*mAdjustTextMesureY)/totalframe);
    }


    @Override
    public void draw(Canvas canvas, float offset, float current, int alpha, int drawCount, int frameUsedCount, boolean first) {
        canvas.drawColor(context.getResources().getColor(R.color.black));

        cursor=topx;
        if(frameUsedCount<totalframe){
            if(mText != null && mText.size() > 0){
                // A line is drawn only while its baseline lies between one text height above the
                // top edge and the bottom edge.
                if(cursor>0-mAdjustTextMesureY && cursor<height){
                    paint.setTextSize(Util.convertDpToPixel(16,context)/radio);
                    float tempWidth = paint.measureText(mText.get(0));
                    canvas.drawText(mText.get(0),width/2f-tempWidth/2,cursor,paint );
                }
                int i=1;
                cursor+=mAdjustTextMesureY+LocalDisplay.dpToPx(8)/radio;
                if(textLine>0){
                    for(int lineIndex=0;lineIndex<textLine;lineIndex++){
                        if(cursor>0-mAdjustTextMesureY && cursor<height){
                            paint.setTextSize(Util.convertDpToPixel(14,context)/radio);
                            if(i < txtLength){
                                float tempWidth = paint.measureText(mText.get(i));
                                // The left item ends cap pixels before the centre, and the right
                                // item starts cap pixels after it.
                                canvas.drawText(mText.get(i),width/2f-tempWidth-cap,cursor,paint );
                            }
                            if(i + 1 < txtLength){
                                canvas.drawText(mText.get(i+1),width/2f+cap,cursor,paint );
                            }

                        }
                        // The index and cursor advance even for rows outside the visible band, so
                        // each row keeps its place.
                        i+=2;
                        cursor+=mAdjustTextMesureY+LocalDisplay.dpToPx(4)/radio;
                    }
                }

            }
        }

        // Sets the start position for the next call from the frame count rather than by adding to
        // the previous value.
        topx=height-speed*frameUsedCount;
    }

    public float getCHWidth(){
        return mPaint.measureText(mText.get((mDrawCount * 2) + 1));
    }

    public float getZHWidth(){
        return mPaint.measureText(mText.get(mDrawCount * 2));
    }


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
    public ActorsDrawer rotateRegistration(float registrationX, float registrationY) {
        setRotateRegistration(registrationX, registrationY);
        return this;
    }
    public ActorsDrawer scaleRegistration(float registrationX, float registrationY) {
        setScaleRegistration(registrationX, registrationY);
        return this;
    }
}
