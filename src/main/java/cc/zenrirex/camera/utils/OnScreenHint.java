package cc.zenrirex.camera.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/** A toast-like message that stays over the window until cancelled. */
public class OnScreenHint {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final TextView view;
    private boolean shown;

    private OnScreenHint(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = new TextView(context);
        view.setBackgroundColor(0xCC000000);
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(24, 16, 24, 16);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.gravity = Gravity.CENTER;
    }

    public static OnScreenHint makeText(Context context, CharSequence text) {
        OnScreenHint hint = new OnScreenHint(context);
        hint.setText(text);
        return hint;
    }

    public void setText(CharSequence text) {
        view.setText(text);
    }

    public void show() {
        if (!shown) {
            windowManager.addView(view, params);
            shown = true;
        }
    }

    public void cancel() {
        if (shown) {
            windowManager.removeView(view);
            shown = false;
        }
    }
}
