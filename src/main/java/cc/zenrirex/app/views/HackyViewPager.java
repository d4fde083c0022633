package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * HackyViewPager whose swiping can be turned off (pages then change only in code).
 */
public class HackyViewPager extends cc.zenrirex.app.ui.view.HackyViewPager {
    private boolean scanScroll = true;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
