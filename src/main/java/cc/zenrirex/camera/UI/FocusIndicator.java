package cc.zenrirex.camera.UI;

/**
 * Operations for showing, animating and hiding a focus ring at a point.
 */
public interface FocusIndicator {
    void startFocus();
    void clearFocus();
    void finishFocus();
    /**
     * Shows the focus ring at the given point and hides it again after a short delay.
     */
    void focusAt(int x, int y);
    void setPassiveFocusSuccess(boolean success);
    void cancelFocus();

    void setFocusPosition(int x, int y, boolean touchFocus);
}
