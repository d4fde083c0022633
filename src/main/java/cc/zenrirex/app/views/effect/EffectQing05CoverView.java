/*
 * Paints the view white except a circular hole whose diameter is the canvas width less two side
 * margins. Each draw recomputes the margins, the bounding square imageRect and radius, clips the
 * circle out of the canvas and fills the rest with one drawColor call. imageRect stays null and
 * the getters report zeros until the first draw.
 */
package cc.zenrirex.app.views.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.core.common.utils.LocalDisplay;

public class EffectQing05CoverView extends View {

    public Rect imageRect ;
    public int topMargin;
    public int leftMargin;
    public int radius ;
    public EffectQing05CoverView(Context context) {
        this(context, null);
    }

    public EffectQing05CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectQing05CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        this.leftMargin =LocalDisplay.designDpToPx(25f);
        this.topMargin =LocalDisplay.designDpToPx(30f);

        imageRect = new Rect(leftMargin,topMargin,canvas.getWidth()- leftMargin ,(canvas.getWidth() - leftMargin*2) + topMargin);
        // For a 1080-pixel canvas with 75-pixel margins the diameter is 930, so radius is 465 and,
        // with topMargin 90, the circle is centred at (540, 555) and getContentTopMargin returns
        // 1020.
        radius = (int)Math.ceil((canvas.getWidth()-leftMargin*2)/2.0f);
        // Paint everything white except a circular hole for the image
        Path path = new Path();
        path.reset();
        path.addCircle(leftMargin+radius,topMargin + radius,radius,Path.Direction.CCW);
        path.close();
        canvas.clipPath(path,Region.Op.DIFFERENCE);
        canvas.drawColor(0xffffffff);


    }
    public int getContentTopMargin(){
        return topMargin + radius*2;
    }
    public Rect getImgeRect(){
        return imageRect;
    }
}
