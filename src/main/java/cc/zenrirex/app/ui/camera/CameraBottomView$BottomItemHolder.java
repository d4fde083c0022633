/*
 * Caches the child views of one bottom-bar row, so a recycled row is bound without looking its
 * views up again.
 */
package cc.zenrirex.app.ui.camera;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CameraBottomView$BottomItemHolder {
    ImageView icon;
    TextView label;
    ImageView newBadge;
    RelativeLayout container;
    LinearLayout wrapper;
}
