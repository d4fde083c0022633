/*
 * Measures as a square whose side is the width the parent offers. onMeasure first takes the
 * default size from each spec. It then measures the children with that width as an exact size in
 * both directions, so the height spec it was given has no effect on the result.
 */
package cc.zenrirex.app.ui.user.album;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout variable that scales its height to the value of its width,
 * in this way creating a square layout.
 *
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize returns the spec's size for EXACTLY and AT_MOST and
        // 0 for UNSPECIFIED, so an unspecified width gives a 0 by 0 square.
        setMeasuredDimension(SquareLayout.getDefaultSize(0, widthMeasureSpec),
                SquareLayout.getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();

        //高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
