/*
 * Draws a bitmap resource horizontally centred below a top margin and paints white everywhere
 * else. Each draw sets topMargin and leftOffset, cuts the bitmap's rectangle out of the
 * full-canvas region, fills the remainder through drawRegion, then draws the bitmap into the hole.
 * getRelTopMargin and getTitleLeftMargin give the bitmap's bottom and right edges from the last
 * draw, so they depend on draw having run first.
 */
package cc.zenrirex.app.views.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class EffectQing03CoverView extends View {



    public int topMargin;
    public int leftOffset;
    /**
     * Decoded from resources as each instance is created, after the View constructor has set the
     * context.
     */
    public Bitmap image = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.card_qing03_image);
    public EffectQing03CoverView(Context context) {
        this(context, null);
    }

    public EffectQing03CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectQing03CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    // Fills every rectangle that makes up the region.
    public final void drawRegion(Canvas canvas, Region kReg, Paint kPaint){

        RegionIterator kRegIter = new RegionIterator(kReg);
        Rect kRect = new Rect();
        while( kRegIter.next(kRect)){
            canvas.drawRect(kRect, kPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        this.topMargin =LocalDisplay.designDpToPx(30f);
        // Centring rounds up: a 1080-pixel canvas and a 500-pixel bitmap give a leftOffset of 290,
        // so the bitmap spans 290 to 790.
        this.leftOffset = (int)Math.ceil((canvas.getWidth()-image.getWidth())/2.0);



        Rect rect = new Rect(0,0,canvas.getWidth(),canvas.getHeight());
        Rect imageRect = new Rect(leftOffset,topMargin,canvas.getWidth()-leftOffset,topMargin + image.getHeight());

        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        Region kReg = new Region(rect);
        Region kRegDst = new Region(imageRect);
        kReg.op(kRegDst, Region.Op.DIFFERENCE);
        drawRegion(canvas, kReg, paint);
        if(image!=null){
            canvas.drawBitmap(this.image,this.leftOffset,topMargin,paint);
        }

    }

    public int getRelTopMargin(){
        return topMargin + image.getHeight();
    }
    public int getTitleLeftMargin(){
        return leftOffset + image.getWidth();
    }

}
