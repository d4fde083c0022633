/*
 * A plain view that, when isCover is true, paints two bars in the movie_cover colour across the
 * top and bottom of its canvas after its normal drawing.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class MovieCoverView extends View {
    public boolean isCover=true;

    public MovieCoverView(Context context) {
        super(context);
    }

    public MovieCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {

        super.draw(canvas);
        if(isCover){
            // Bar height is 12.78% of a 16:9 frame as wide as the screen: for width 1080, 607.5 ×
            // 0.12778 gives 77 px.
            int otherHeight = (int) (LocalDisplay.screenWidth*1.0*9/16*0.127777777777);

            Paint mPaint = new Paint();
            mPaint.setColor(getContext().getResources().getColor(R.color.movie_cover));
            Rect topBar = new Rect(0, 0, canvas.getWidth(), otherHeight);
            Rect bottomBar= new Rect(0, canvas.getHeight()-otherHeight, canvas.getWidth(), canvas.getHeight());
            canvas.drawRect(topBar, mPaint);
            canvas.drawRect(bottomBar, mPaint);
        }

    }



    /**
     * Does not call invalidate, so the change appears only on the next redraw.
     */
    public void setIsCover(boolean isCover) {
        this.isCover = isCover;
    }
}
