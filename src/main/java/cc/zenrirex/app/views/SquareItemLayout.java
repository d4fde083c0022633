/*
 * RelativeLayout that stays square: it sizes its width from the parent's width spec, then lays out
 * its children with that width as an exact spec on both axes.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareItemLayout extends RelativeLayout {
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize with 0 gives the spec size for AT_MOST or EXACTLY and 0 for UNSPECIFIED.
        // A parent offering at most 320 px of width yields a 320 by 320 square, whatever height it
        // allowed.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int curWidth = getMeasuredWidth();

        // 高度与宽度一致，保持正方形
        int curWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(curWidth,
                View.MeasureSpec.EXACTLY);
        int curHeightMeasureSpec = curWidthMeasureSpec;

        super.onMeasure(curWidthMeasureSpec, curHeightMeasureSpec);
    }

    public SquareItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public SquareItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareItemLayout(Context context) {
        super(context);
    }
}
