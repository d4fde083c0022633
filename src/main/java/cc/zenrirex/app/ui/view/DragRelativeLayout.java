/*
 * Lets the user drag this layout by calling layout on each move event, keeping it inside limits
 * set with setMaxScreenWidth and setMaxScreenHeight. If a gesture never moves more than 1px from
 * its down point, the release is reported to the IDragCancelListener. setRotation switches between
 * two clamping rules. getLefts and getTops expose the last position that was computed.
 */
package cc.zenrirex.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DragRelativeLayout extends RelativeLayout {
	private float lastTouchX;
	private float lastTouchY;
	private int lefts;
	private int tops;
	private int rights;
	private int bottoms;
	private IDragCancelListener dragCancelListener;
	/**
	 * Only true once the pointer has moved more than 1px on either axis from where the gesture began.
	 */
	private boolean moved;
	private float downTouchX;
	private float downTouchY;
	private boolean rotated = false;

	public int getLefts() {
		return lefts;
	}

	public int getTops() {
		return tops;
	}

	private int maxScreenWidth;
	private int maxScreenHeight;

	public void setDragCancelListener(IDragCancelListener dragCancelListener) {
		this.dragCancelListener = dragCancelListener;
	}

	public void setLefts(int lefts) {
		this.lefts = lefts;
	}

	public void setMaxScreenHeight(int maxScreenHeight) {
		this.maxScreenHeight = maxScreenHeight;
	}

	public void setMaxScreenWidth(int maxScreenWidth) {
		this.maxScreenWidth = maxScreenWidth;
	}

	public void setTops(int tops) {
		this.tops = tops;
	}

	public DragRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = e.getRawX();
			lastTouchY = e.getRawY();
			downTouchX = lastTouchX;
			downTouchY = lastTouchY;
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			moved = false;
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				if (dragCancelListener != null) {
					dragCancelListener.onDragCancel();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// dx and dy are deltas from the previous event, since lastTouchX and lastTouchY are
			// reset after each layout.
			float dx = e.getRawX() - lastTouchX;
			float dy = e.getRawY() - lastTouchY;
			// moved is decided by the total distance from where the gesture began.
			if (Math.abs(e.getRawX() - downTouchX) > 1 || Math.abs(e.getRawY() - downTouchY) > 1) {
				moved = true;
			}
			lefts = (int) (getLeft() + dx);
			tops = (int) (getTop() + dy);
			rights = (int) (getRight() + dx);
			bottoms = (int) (getBottom() + dy);
			if(rotated){//图片已被旋转
				// When rotated, the limits are offset by fractions of the size. With width 400,
				// height 200 and limits of 1080 by 1920, left stays at least -100, a right edge
				// past 1180 puts left at 780, top stays at least 100, and a bottom past 1720 puts
				// top at 1520.
				if (lefts < 0.0F - getWidth() * 1.0F / 4.0F) {
					lefts = (int) (0.0F - getWidth() * 1.0F / 4.0F);
				}

				if (rights > maxScreenWidth + getWidth() * 1.0F / 4.0F) {
					lefts = maxScreenWidth- getWidth()+ (int) (getWidth() * 1.0F / 4.0F);
				}

				if (tops < getHeight() * 1.0F / 2.0F) {
					tops = (int) (getHeight() * 1.0F / 2.0F);
				}

				if (bottoms > maxScreenHeight - getHeight() * 1.0F) {
					tops = maxScreenHeight- getHeight()-(int) (getHeight() * 1.0F);
				}
			}else{
				// When unrotated, the view stays fully inside 0..maxScreenWidth and
				// 0..maxScreenHeight. If those limits are still 0, left ends up at minus the
				// width.
				if (lefts < 0) {
					lefts = 0;
					rights = getWidth();
				}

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
			}

			layout(lefts, tops, lefts + getWidth(), tops + getHeight());
			lastTouchX = e.getRawX();
			lastTouchY = e.getRawY();
			break;
		}

		return true;
	}

	@Override
	public void setRotation(float rotation) {
		super.setRotation(rotation);
		// Only a non-zero rotation counts as rotated.
		rotated = rotation != 0;
	}

	public interface  IDragCancelListener {
		public void onDragCancel();
	}
}
