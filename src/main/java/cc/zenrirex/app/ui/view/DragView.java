/*
 * Lets the user drag this image inside a 0..maxScreenWidth by 0..maxScreenHeight box by calling
 * layout with each move's offset. Touches are handled in dispatchTouchEvent, which returns true
 * without calling super, so the image's normal touch and click handling never runs. The custom
 * OnClickListener is told about each press instead.
 */
package cc.zenrirex.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DragView extends ImageView {

	private float lastTouchX;
	private float lastTouchY;
	private int maxScreenWidth;
	private int maxScreenHeight;

	public OnClickListener clickListener;

	public void setMaxScreenHeight(int maxScreenHeight) {
		this.maxScreenHeight = maxScreenHeight;
	}

	public void setMaxScreenWidth(int maxScreenWidth) {
		this.maxScreenWidth = maxScreenWidth;
	}

	public void setOnClickListeners(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface OnClickListener {
		public void onViewPressed(View v);
	}

	public DragView(Context context) {
		super(context);
	}

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		// onViewPressed fires on every down event, before any movement, so a drag also counts as a
		// press.
		case MotionEvent.ACTION_DOWN:
			lastTouchX = e.getRawX();
			lastTouchY = e.getRawY();
			if (clickListener != null) {
				clickListener.onViewPressed(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = e.getRawX() - lastTouchX;
			float dy = e.getRawY() - lastTouchY;
			int lefts = (int) (getLeft() + dx);
			int tops = (int) (getTop() + dy);
			int rights = (int) (getRight() + dx);
			int bottoms = (int) (getBottom() + dy);
			if (lefts < 0) {
				lefts = 0;
				rights = getWidth();
			}

			// With width 200 and maxScreenWidth 1080, a computed left of 950 gives a right of
			// 1150, so left becomes 880. If the limits are left at 0, left goes below 0.
			if (rights > maxScreenWidth) {
				rights = maxScreenWidth;
				lefts = maxScreenWidth - getWidth();
			}
			if (tops < 0) {
				tops = 0;
				bottoms = getHeight();
			}

			if (bottoms > maxScreenHeight) {
				bottoms = maxScreenHeight;
				tops = maxScreenHeight - getHeight();
			}
			layout(lefts, tops, lefts + getWidth(), tops + getHeight());
			lastTouchX = e.getRawX();
			lastTouchY = e.getRawY();
			break;
		}

		return true;
	}

}
