// Stand-in for ObservableScrollView's ObservableRecyclerView on androidx (the served 1.6.0 AAR extends the
// android.support RecyclerView): reports its vertical scroll and touch to ObservableScrollViewCallbacks.
// It replaces the AAR's class of the same name in the build.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ObservableRecyclerView extends RecyclerView {
    private ObservableScrollViewCallbacks callbacks;
    private int scrollY, prevScrollY;
    private boolean firstScroll, dragging;

    public ObservableRecyclerView(Context context) {
        this(context, null);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scrollY = Math.max(0, scrollY + dy);
                if (callbacks != null) {
                    callbacks.onScrollChanged(scrollY, firstScroll, dragging);
                    firstScroll = false;
                }
            }
        });
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    firstScroll = dragging = true;
                    prevScrollY = scrollY;
                    callbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    callbacks.onUpOrCancelMotionEvent(scrollY > prevScrollY ? ScrollState.UP
                            : scrollY < prevScrollY ? ScrollState.DOWN : ScrollState.STOP);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
