/*
 * A RecyclerView that keeps a DragToNext reference set through setDragToNext and passes its touch
 * events to RecyclerView's own handling.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DragToNextRecyclerView extends RecyclerView {
    /**
     * DragToNext declares no methods, so nothing in this class calls through this reference.
     */
    DragToNext dragToNext;

    public DragToNextRecyclerView(Context context) {
        super(context);
        initListener();
    }

    public DragToNextRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public DragToNextRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    private void initListener() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        e.getAction();
        // The event reaches RecyclerView unchanged and its result is returned as is.
        return super.onTouchEvent(e);
    }

    public void setDragToNext(DragToNext dragToNext) {
        this.dragToNext = dragToNext;
    }

    public interface DragToNext {

    }
}
