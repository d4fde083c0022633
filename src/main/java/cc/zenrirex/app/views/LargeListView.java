/*
 * ListView that reports its full content height, so it can sit inside a scrolling parent.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

//轻松实现listview在scrollview中正常显示
public class LargeListView extends ListView {
    public LargeListView(Context context) {
        super(context);
    }
    public LargeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can hold, since its top two bits store the mode,
        // combined with AT_MOST makes the list measure all rows rather than a scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
