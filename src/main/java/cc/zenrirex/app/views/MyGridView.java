/*
 * A GridView that reports the full height of all its rows instead of a scrollable window.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measure with a very large height limit so every row is laid out
    @Override
    public void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size must fit in 30 bits;
        // Integer.MAX_VALUE / 4, which is 536870911, fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE / 4, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
