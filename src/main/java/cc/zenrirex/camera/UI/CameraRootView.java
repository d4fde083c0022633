/*
 * A RelativeLayout that asks to be laid out behind the system bars and records window insets,
 * keeping in systemInset the first non-zero bottom inset, or else right inset.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CameraRootView extends RelativeLayout {
    public int systemInset = 0;
    public Rect systemInsets;

    public CameraRootView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        super.fitSystemWindows(insets);
        systemInsets = insets;

        // systemInsets is updated on every call, while systemInset is kept once non-zero.
        if (systemInset > 0) {
            return true;
        }

        if (insets.bottom > 0) {
            systemInset = insets.bottom;
        } else if (insets.right > 0) {
            systemInset = insets.right;
        }
        return true;
    }

}
