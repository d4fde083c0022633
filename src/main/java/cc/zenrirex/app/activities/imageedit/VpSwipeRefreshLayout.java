/*
 * Records where each touch gesture starts and, on every move, compares horizontal with vertical
 * distance from that point. The first move that counts as horizontal sets a lock that lasts until
 * the next down, up or cancel. SwipeRefreshLayout decides every event not handled here.
 */
package cc.zenrirex.app.activities.imageedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that stops intercepting touch events once a mostly horizontal
 * drag beyond the touch slop has started, so horizontally scrolling children keep the gesture.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    public final int touchSlop;
    public float downX;
    public float downY;
    public boolean horizontalDragLocked;
    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop scaled for the device: the least distance a move must cover before it counts
        // as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX= ev.getX();
                // A new gesture starts unlocked, so a lock never carries over from the one before.
                horizontalDragLocked = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDragLocked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once locked, later moves of the same gesture are never intercepted.
                if(horizontalDragLocked) {
                    return false;
                }
                float yDiff = ev.getY() - downY;
                float xDiff = Math.abs(((ev.getX() - downX)));
                yDiff = Math.abs(yDiff);
                // With a slop of 16, a move of 20 across and 12 down locks; a move of 10 across
                // stays below the slop and is left to the parent.
                if(xDiff > touchSlop && xDiff > yDiff){
                    horizontalDragLocked = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
