package cc.zenrirex.app.ui.view.dragsortlistview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Starts drags on a DragSortListView from a touch on a row's drag handle: at once (mode 0), once
 * the finger moves (mode 1) or after a long press (mode 2). The floating row is a snapshot of the
 * row.
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {
    public static final int ON_DOWN = 0;
    public static final int ON_DRAG = 1;
    public static final int ON_LONG_PRESS = 2;

    private final DragSortListView listView;
    private final int touchSlop;
    private int dragHandleId;
    private int clickRemoveId;
    private boolean removeEnabled;
    private boolean sortEnabled = true;
    private int dragInitMode = ON_DOWN;
    private int removeMode;
    private int downPosition = -1;
    private int downY, downOffsetY;
    private Bitmap floatBitmap;

    private final Runnable longPressStart = new Runnable() {
        @Override
        public void run() {
            if (downPosition >= 0) {
                listView.startDrag(downPosition, downOffsetY);
                downPosition = -1;
            }
        }
    };

    public DragSortController(DragSortListView listView) {
        this.listView = listView;
        touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    public void setDragHandleId(int id) {
        dragHandleId = id;
    }

    public void setClickRemoveId(int id) {
        clickRemoveId = id;
    }

    public void setRemoveEnabled(boolean enabled) {
        removeEnabled = enabled;
    }

    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    public void setDragInitMode(int mode) {
        dragInitMode = mode;
    }

    public void setRemoveMode(int mode) {
        removeMode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (!sortEnabled || !listView.isDragEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = handlePosition((int) ev.getX(), (int) ev.getY());
                downY = (int) ev.getY();
                if (downPosition >= 0) {
                    View row = listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
                    downOffsetY = downY - row.getTop();
                    if (dragInitMode == ON_DOWN) {
                        listView.startDrag(downPosition, downOffsetY);
                        downPosition = -1;
                    } else if (dragInitMode == ON_LONG_PRESS) {
                        listView.postDelayed(longPressStart, ViewConfiguration.getLongPressTimeout());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (downPosition >= 0 && Math.abs(ev.getY() - downY) > touchSlop) {
                    if (dragInitMode == ON_DRAG) {
                        listView.startDrag(downPosition, downOffsetY);
                    }
                    listView.removeCallbacks(longPressStart);
                    downPosition = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listView.removeCallbacks(longPressStart);
                downPosition = -1;
                break;
        }
        return false;
    }

    /** The list position whose drag handle lies under (x, y), or -1. */
    private int handlePosition(int x, int y) {
        int position = listView.pointToPosition(x, y);
        if (position == DragSortListView.INVALID_POSITION) {
            return -1;
        }
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        View handle = dragHandleId == 0 ? row : row.findViewById(dragHandleId);
        if (handle == null) {
            return -1;
        }
        int[] rowLoc = new int[2], handleLoc = new int[2];
        row.getLocationOnScreen(rowLoc);
        handle.getLocationOnScreen(handleLoc);
        int left = handleLoc[0] - rowLoc[0], top = handleLoc[1] - rowLoc[1] + row.getTop();
        boolean inside = x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight();
        return inside ? position : -1;
    }

    @Override
    public View onCreateFloatView(int position) {
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return null;
        }
        floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatBitmap));
        ImageView image = new ImageView(listView.getContext());
        image.setBackgroundColor(Color.argb(40, 0, 0, 0));
        image.setImageBitmap(floatBitmap);
        return image;
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        ((ImageView) floatView).setImageDrawable(null);
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
    }
}
