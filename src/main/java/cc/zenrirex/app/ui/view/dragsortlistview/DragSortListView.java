package cc.zenrirex.app.ui.view.dragsortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new place. A FloatViewManager (usually the
 * DragSortController) starts a drag and supplies the floating copy of the row; on release the
 * DropListener gets the old and new positions (not counting header views).
 */
public class DragSortListView extends ListView {
    private FloatViewManager floatViewManager;
    private DropListener dropListener;
    private boolean dragEnabled = true;
    private View floatView;
    private View hiddenChild;
    private int srcPos = -1;
    private int touchOffsetY;
    private int floatY;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatViewManager(FloatViewManager manager) {
        floatViewManager = manager;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * Starts dragging the row at position (counting headers); deltaY is where the finger is inside
     * the row. Returns false when no drag can start.
     */
    public boolean startDrag(int position, int deltaY) {
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        if (!dragEnabled || floatViewManager == null || floatView != null || position < first || position > last) {
            return false;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null) {
            return false;
        }
        floatView = floatViewManager.onCreateFloatView(position);
        if (floatView == null) {
            return false;
        }
        floatView.measure(MeasureSpec.makeMeasureSpec(child.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(child.getHeight(), MeasureSpec.EXACTLY));
        floatView.layout(0, 0, child.getWidth(), child.getHeight());
        srcPos = position;
        touchOffsetY = deltaY;
        floatY = child.getTop();
        hiddenChild = child;
        hiddenChild.setVisibility(INVISIBLE);
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (floatView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                floatY = (int) ev.getY() - touchOffsetY;
                if (ev.getY() < getHeight() / 8f) {
                    smoothScrollBy(-20, 0);
                } else if (ev.getY() > getHeight() * 7 / 8f) {
                    smoothScrollBy(20, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                drop((int) ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        return true;
    }

    private void drop(int y) {
        int to = pointToPosition(getWidth() / 2, y);
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        if (to == INVALID_POSITION) {
            to = y < 0 ? first : last;
        }
        to = Math.max(first, Math.min(last, to));
        int from = srcPos;
        stopDrag();
        if (dropListener != null) {
            dropListener.drop(from - first, to - first);
        }
    }

    private void stopDrag() {
        if (hiddenChild != null) {
            hiddenChild.setVisibility(VISIBLE);
            hiddenChild = null;
        }
        if (floatView != null && floatViewManager != null) {
            floatViewManager.onDestroyFloatView(floatView);
        }
        floatView = null;
        srcPos = -1;
        getParent().requestDisallowInterceptTouchEvent(false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatView != null) {
            canvas.save();
            canvas.translate(0, floatY);
            floatView.draw(canvas);
            canvas.restore();
        }
    }

    /** Creates and disposes of the floating copy of a dragged row. */
    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDestroyFloatView(View floatView);
    }

    /** Told where a dragged row was dropped. */
    public interface DropListener {
        void drop(int from, int to);
    }
}
