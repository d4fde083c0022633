/*
 * A ScrollView that shares vertical drags with the View three parents up its hierarchy. A touch
 * down stops that ancestor from intercepting, and up or cancel lets it intercept again. While the
 * content is scrolled to the top, a downward pull is handed to the ancestor by releasing it and
 * calling its onTouchEvent. Every event still reaches the ScrollView afterwards. Scroll position
 * changes go to an optional OnScroll listener.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewForBottom extends ScrollView {

	private OnScroll scrollListener;
	float touchY = 0;

	public ScrollViewForBottom(Context context) {
		super(context);
	}

	public ScrollViewForBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewForBottom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchY = ev.getY();
			getParent().getParent().getParent()
					.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().getParent().getParent()
					.requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves up since the previous event, not since the down; e.g.
			// y going from 100 to 110 gives -10, which is past -5, so at the top the ancestor
			// takes over.
			float direction = touchY - ev.getY();
			touchY = ev.getY();
			if (getScrollY() <= 0 && direction < -5) {
				getParent().getParent().getParent()
						.requestDisallowInterceptTouchEvent(false);
				((View) getParent().getParent().getParent()).onTouchEvent(ev);
				break;
			} else {
				getParent().getParent().getParent()
						.requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrolled(this, l, t, oldl, oldt);
		}
	}

	public void setOnScroll(OnScroll onScroll) {
		this.scrollListener = onScroll;
	}

	public interface OnScroll {
		public void onScrolled(ScrollViewForBottom listView, int l, int t,
				int oldl, int oldt);
	}

}
