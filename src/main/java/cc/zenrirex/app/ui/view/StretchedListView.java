package cc.zenrirex.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Vertical LinearLayout holding every view of an adapter, so the list is as tall as its rows.
 */
public class StretchedListView extends LinearLayout {

    public StretchedListView(Context context) {
        this(context, null);
    }

    public StretchedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
