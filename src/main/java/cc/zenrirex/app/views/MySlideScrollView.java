/*
 * A ScrollView that forwards each scroll-position change to a single optional listener, passing
 * the new and old offsets, after the ScrollView has handled it.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MySlideScrollView extends ScrollView {
    /**
     * Holds one listener only; setting it again replaces the last one, and null turns the
     * callbacks off.
     */
    public ScrollViewListener listener = null;

    public MySlideScrollView(Context context) {
        super(context);
    }

    public MySlideScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MySlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollViewListener {
        void onScrolled(MySlideScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Runs on every offset change, whether it comes from a fling, a touch drag or code, so the
        // listener should do little work.
        if (listener != null) {
            listener.onScrolled(this, x, y, oldx, oldy);
        }
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }
}
