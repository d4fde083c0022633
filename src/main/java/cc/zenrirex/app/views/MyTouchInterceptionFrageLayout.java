package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;

/**
 * TouchInterceptionFrameLayout that also reports a tap (a touch released without moving past the
 * touch slop) to its OnClickLister.
 */
public class MyTouchInterceptionFrageLayout extends TouchInterceptionFrameLayout {
    private final int touchSlop;
    private float downX, downY;
    private boolean tap;
    private OnClickLister onClickLister;

    public MyTouchInterceptionFrageLayout(Context context) {
        this(context, null);
    }

    public MyTouchInterceptionFrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickLister(OnClickLister onClickLister) {
        this.onClickLister = onClickLister;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    tap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tap && onClickLister != null) {
                    onClickLister.onClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tap = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnClickLister {
        void onClick();
    }
}
