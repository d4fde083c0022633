/*
 * A ScrollView that shares vertical drags with its direct parent, which must be a View. Each event
 * first lets the parent intercept; a down or an ordinary move then takes that right back, while up
 * or cancel leaves it. An upward drag of more than 15 px per event, made when the content can
 * scroll no further down, is passed to the parent's onTouchEvent. Exceptions thrown by the
 * ScrollView's own dispatch are swallowed and reported as not handled.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewForTop extends ScrollView{

	private OnScroll scrollListener;
	float touchY = 0;
	float lastX = 0;
	
	public ScrollViewForTop(Context context) {
		super(context);
	}

	public ScrollViewForTop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewForTop(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean canScrollDown() {
		return canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(false);
		ev.getX();
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			float scroll = touchY - ev.getY();
			touchY = ev.getY();
			// E.g. y falling from 300 to 280 gives 20, so when the content is at its bottom the
			// parent gets this move.
			if (scroll > 15 && !canScrollDown()) {
				getParent().requestDisallowInterceptTouchEvent(false);
				((View) getParent()).onTouchEvent(ev);
				break;
			} else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		boolean bresult = false;
		try {
			bresult = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
		}
		return bresult;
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
		public void onScrolled(ScrollViewForTop listView, int l, int t, int oldl,
				int oldt);
	}

}
