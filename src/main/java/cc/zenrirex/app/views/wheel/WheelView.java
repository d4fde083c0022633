package cc.zenrirex.app.views.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cc.zenrirex.app.views.wheel.adapter.WheelViewAdapter;

/**
 * Vertical wheel picker: shows visibleItems items of its adapter with the current item centred
 * between two lines. Dragging or flinging moves the current item; a tap reports the tapped item.
 */
public class WheelView extends View {
    private WheelViewAdapter viewAdapter;
    private boolean cyclic;
    private int visibleItems = 5;
    private int currentItem;
    private float scrollOffset;
    private final LinearLayout itemsLayout;
    private final List<View> itemViews = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (animator != null) {
                    animator.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollBy(dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                int items = Math.round(-vy / 4 / getItemHeight());
                scrollToItem(currentItem + items, true, 400);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = currentItem + (int) Math.floor((e.getY() - getHeight() / 2f + getItemHeight() / 2f) / getItemHeight());
                if (isValidItemIndex(index)) {
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(WheelView.this, normalize(index));
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidateWheel(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidateWheel(false);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index, boolean animated) {
        if (animated) {
            scrollToItem(index, true, 400);
            return;
        }
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = cyclic ? normalize(index) : Math.max(0, Math.min(count - 1, index));
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    /** Scrolls to the item at index, over time milliseconds when animated. */
    public void scrollToItem(int index, boolean animated, int time) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        final int target = cyclic ? index : Math.max(0, Math.min(count - 1, index));
        if (!animated) {
            setCurrentItem(target, false);
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        float from = (target - currentItem) * getItemHeight() + scrollOffset;
        final float[] last = {from};
        animator = ValueAnimator.ofFloat(from, 0);
        animator.setDuration(time);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            if (a.getAnimatedFraction() >= 1f) {
                setCurrentItem(target, false);
            } else {
                scrollBy(last[0] - value);
                last[0] = value;
            }
        });
        animator.start();
    }

    /** Drops the cached item views so they are rebuilt from the adapter. */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            itemViews.clear();
            itemsLayout.removeAllViews();
            scrollOffset = 0;
            int count = getItemsCount();
            if (!cyclic && currentItem >= count) {
                currentItem = Math.max(0, count - 1);
            }
        }
        invalidate();
    }

    private void scrollBy(float dy) {
        scrollOffset -= dy;
        int h = getItemHeight();
        while (scrollOffset > h / 2f && (cyclic || currentItem > 0)) {
            scrollOffset -= h;
            setCurrentIndexKeepOffset(currentItem - 1);
        }
        while (scrollOffset < -h / 2f && (cyclic || currentItem < getItemsCount() - 1)) {
            scrollOffset += h;
            setCurrentIndexKeepOffset(currentItem + 1);
        }
        invalidate();
    }

    private void setCurrentIndexKeepOffset(int index) {
        float offset = scrollOffset;
        setCurrentItem(index, false);
        scrollOffset = offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && (animator == null || !animator.isRunning())) {
            scrollToItem(currentItem, true, 200);
        }
        return handled || super.onTouchEvent(event);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private boolean isValidItemIndex(int index) {
        int count = getItemsCount();
        return count > 0 && (cyclic || (index >= 0 && index < count));
    }

    private int normalize(int index) {
        int count = getItemsCount();
        return count == 0 ? 0 : ((index % count) + count) % count;
    }

    private View getItemView(int index) {
        int slot = normalize(index);
        while (itemViews.size() <= slot) {
            itemViews.add(null);
        }
        View view = viewAdapter.getItem(slot, itemViews.get(slot), itemsLayout);
        itemViews.set(slot, view);
        if (view != null) {
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getItemHeight(), MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), getItemHeight());
        }
        return view;
    }

    private int getItemHeight() {
        int h = getHeight() / Math.max(1, visibleItems);
        return h > 0 ? h : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        float centerTop = (getHeight() - h) / 2f;
        if (getItemsCount() > 0) {
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (!isValidItemIndex(index)) {
                    continue;
                }
                View view = getItemView(index);
                if (view == null) {
                    continue;
                }
                canvas.save();
                canvas.translate(0, centerTop + i * h + scrollOffset);
                view.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }
}
