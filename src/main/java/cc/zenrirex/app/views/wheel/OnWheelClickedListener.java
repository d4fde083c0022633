package cc.zenrirex.app.views.wheel;

/**
 * Hears taps on a wheel item.
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
