/*
 * Never intercepts touches bound for its children, so a child that handles a drag keeps it and the
 * scroll view does not take it over.
 */
package cc.zenrirex.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Description:禁止滑动的ScrollView
 */
public class DragSrcollView extends ScrollView {

    public DragSrcollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
