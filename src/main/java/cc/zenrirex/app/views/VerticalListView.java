/*
 * A ListView that shares vertical drags with the View three parents up its hierarchy. A touch down
 * stops that ancestor from intercepting, and up or cancel releases it. Each move decides afresh,
 * from the finger's direction and whether the list can still scroll down. onTouchEvent only
 * delegates to ListView, and every event is still dispatched to the list after any hand-off.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class VerticalListView extends ListView {

	float touchY = 0;

	public VerticalListView(Context context) {
		super(context);
	}

	public VerticalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		return super.onTouchEvent(ev);
	}

	public boolean canScrollInDirection(int direction) {
	    final int offset = computeVerticalScrollOffset();
	    // Range is how far the content can scroll. E.g. content 1000 tall in a 400 view gives 600,
	    // and an offset of 599 already counts as the bottom because it must be under 599. Range 0
	    // means the content fits, so neither direction scrolls.
	    final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
	    if (range == 0) return false;
	    if (direction < 0) {
	        return offset > 0;
	    } else {
	        return offset < range - 1;
	    }
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchY = ev.getY();
			this.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			float direction = touchY - ev.getY();
			touchY = ev.getY();
			Log.i("msg", "scroll:" + this.getScrollY() + "   direction:"+ direction);
			// A drag back up stays with the list; otherwise room below decides. At the bottom the
			// ancestor is released and fed this MOVE directly.
			if(direction < 0 || canScrollInDirection(1)) {
				this.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
			}else{
				this.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
				((View) this.getParent().getParent().getParent()).onTouchEvent(ev);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);

	}
}
