package cc.zenrirex.camera.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal strip of tabs that brings the current tab to its centre. In auto selection mode the
 * tab nearest the centre becomes current when a scroll settles. The RecyclerSelectListener hears
 * of every new current tab.
 */
public class RecyclerTabLayout extends RecyclerView {

    public interface RecyclerSelectListener {
        void setCurrentItem(int position);
    }

    protected final LinearLayoutManager linearLayoutManager;
    protected boolean autoSelectionMode = true;
    protected RecyclerSelectListener selectListener;
    protected int currentItem = NO_POSITION;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(linearLayoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && autoSelectionMode) {
                    int centred = findCentredPosition();
                    if (centred != NO_POSITION && centred != currentItem) {
                        setCurrentItem(centred, true);
                    }
                }
            }
        });
    }

    public void setAutoSelectionMode(boolean autoSelectionMode) {
        this.autoSelectionMode = autoSelectionMode;
    }

    public void setRecyclerSelectListener(RecyclerSelectListener listener) {
        this.selectListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        currentItem = position;
        View view = linearLayoutManager.findViewByPosition(position);
        if (view != null) {
            int offset = (view.getLeft() + view.getRight()) / 2 - getWidth() / 2;
            if (smoothScroll) {
                smoothScrollBy(offset, 0);
            } else {
                scrollBy(offset, 0);
            }
        } else if (smoothScroll) {
            // Scrolls the tab in and centres it, so the idle handler finds it centred and keeps it.
            LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
                }
            };
            scroller.setTargetPosition(position);
            linearLayoutManager.startSmoothScroll(scroller);
        } else {
            linearLayoutManager.scrollToPositionWithOffset(position, getWidth() / 2);
        }
        if (selectListener != null) {
            selectListener.setCurrentItem(position);
        }
    }

    private int findCentredPosition() {
        int centre = getWidth() / 2;
        int best = NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - centre);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getChildAdapterPosition(child);
            }
        }
        return best;
    }
}
