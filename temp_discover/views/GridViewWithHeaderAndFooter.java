package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/** TEMP: the header/footer grid (missing class of the views package), members the discover screens call. */
public class GridViewWithHeaderAndFooter extends GridView {
    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v) {
    }

    public void addFooterView(View v) {
    }

    public int getHeaderViewCount() {
        return 0;
    }

    public boolean removeFooterView(View v) {
        return false;
    }
}
