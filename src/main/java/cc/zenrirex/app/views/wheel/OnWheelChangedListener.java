package cc.zenrirex.app.views.wheel;

/**
 * Hears changes of a wheel's current item.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
