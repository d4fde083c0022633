/*
 * Turns plain clicks on a RelativeLayout into single-tap and double-tap callbacks by counting
 * clicks in a shared field. The first click schedules a delayed check. A second click that arrives
 * before the check runs reports a double tap and resets the count, so the pending check finds a
 * count other than one and stays silent unless yet another click has come in.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class DoubleClickRelativeLayout extends RelativeLayout {
    /**
     * Clicks seen since the last reported tap; reset to zero whenever a single or double tap is
     * delivered.
     */
    public int clickCount = 0;
    public OnDoubleTapLister listener = null;

    public DoubleClickRelativeLayout(Context context) {
        super(context);
    }

    public DoubleClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnDoubleTapLister {
        void onSingleTap();

        void onDoubleTap();
    }

    /**
     * Taps are reported only after this is called, because it installs the click listener that
     * does the counting; any click listener set earlier is replaced.
     */
    public void setOnDoubleClickListener(OnDoubleTapLister listener) {
        this.listener = listener;

        this.setOnClickListener(new OnClickListener() {

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                clickCount++;
                // A Handler made here binds to the looper of the thread running onClick, so the
                // delayed check runs on the same thread that updates clickCount.
                Handler handler = new Handler();
                // Fires the single click only if no second click arrived within the delay
                Runnable singleClickRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (clickCount == 1) {
                            clickCount = 0;
                            getListener(DoubleClickRelativeLayout.this).onSingleTap();
                        }
                    }
                };
                if (clickCount == 1) {
                    // Example: clicks at 0 ms and 180 ms give one double tap at 180 ms, while a
                    // lone click is reported as a single tap 250 ms after it.
                    handler.postDelayed(singleClickRunnable, 250);
                } else if (clickCount == 2) {
                    clickCount = 0;
                    getListener(DoubleClickRelativeLayout.this).onDoubleTap();
                }
            }
        });
    }

    public static OnDoubleTapLister getListener(DoubleClickRelativeLayout relativeLayout) {
        return relativeLayout.listener;
    }
}
