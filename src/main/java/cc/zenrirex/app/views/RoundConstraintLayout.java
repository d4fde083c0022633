/*
 * A constraint layout that clips the drawing of its children to a rounded rectangle with 8 dp
 * corners, inset by the padding.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.core.common.utils.LocalDisplay;

public class RoundConstraintLayout extends ConstraintLayout {

    /**
     * Must run in the constructor, because onSizeChanged writes into these objects.
     */
    public void initPath(Context context) {
        clipBounds = new RectF();
        clipPath = new Path();

    }

    public RoundConstraintLayout(Context context) {
        this(context,null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPath(context);
    }

    public Path clipPath;
    public RectF clipBounds;

    /**
     * Clips each child as it is drawn; the layout's own background is not drawn through drawChild,
     * so it stays unclipped.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        ////在View画到Canvas上面之前对画布进行剪裁，控制绘制区域
        canvas.clipPath(clipPath);
        return super.drawChild(canvas, child, drawingTime);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //这里对弧形区域进行剪裁
        clipBounds.left=getPaddingLeft();
        clipBounds.top=getPaddingTop();
        clipBounds.right=w-getPaddingRight();
        clipBounds.bottom=h-getPaddingBottom();

        // reset clears the previous size's shape so the path holds only the current rectangle. For
        // example, a 300x200 view with 10 px padding clips to (10,10)–(290,190).
        clipPath.reset();
        clipPath.addRoundRect(
                clipBounds,
                LocalDisplay.dpToPx(8.0F),
                LocalDisplay.dpToPx(8.0F),
                Path.Direction.CW);

    }

}
