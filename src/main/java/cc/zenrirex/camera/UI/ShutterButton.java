/*
 * A shutter control that reports press and release as focus changes, and clicks as shutter clicks,
 * to one registered listener. The enabled flag can block all touch input.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class ShutterButton extends RotateImageView {
    public boolean enabled = true;
    /**
     * The last pressed state reported, so focus callbacks fire only when the state actually
     * changes.
     */
    public boolean wasPressed;

    public static interface OnShutterButtonListener {
        void onShutterClick();
        void onFocusChange(boolean pressed);
    }

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnShutterButtonListener listener;

    public final void notifyFocus(boolean pressed) {
        if (listener != null) {
            listener.onFocusChange(pressed);
        }
    }

    public void setOnShutterButtonListener(OnShutterButtonListener listener) {
        this.listener = listener;
    }

    @Override
	public boolean dispatchTouchEvent(MotionEvent m) {
        // Returning false without calling super means no press state or click is produced while
        // disabled.
        if (enabled) return super.dispatchTouchEvent(m);
        return false;
    }

    /**
     * Notifies the given button's listener of a focus (pressed state) change.
     */
    public static void notifyFocusOf(
            final ShutterButton button, final boolean pressed) {
        button.notifyFocus(pressed);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        boolean pressed = isPressed();
        if (pressed != wasPressed) {
            // A release is posted to run after the current state change completes, while a press
            // is reported at once.
            if (!pressed) {
                // We need to wait pressed state to disappear first.
                post(new Runnable() {
                    @Override
                    public void run() {
                    	notifyFocusOf(ShutterButton.this, pressed);
                    	Log.d("dyb_shutter_button", "callShutterButtonFocus false");
                    }
                });
            } else {
                notifyFocus(pressed);
            }
            wasPressed = pressed;
        }
    }

    @Override
    public boolean performClick() {
        Log.d("dyb", "perform click");
        boolean handled = super.performClick();
        // The shutter click is only reported while the button is visible; the base click handling
        // runs either way.
        if (listener != null && getVisibility() == VISIBLE) {
            listener.onShutterClick();
        }
        return handled;
    }
}
