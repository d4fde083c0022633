/*
 * Callback that receives the snapped direction (90, 180 or 0) from ShakeListener.
 */
package cc.zenrirex.app.ui.camera;

public interface ShakeListener$OnShakeListener {
    public void onDirectionChanged(int direction);
}
