/*
 * Holds one Toast reference, null until assigned, for callers to share.
 */
package cc.zenrirex.camera;

import android.widget.Toast;

public class ToastBoxer {
    public Toast toast = null;

    public ToastBoxer() {
    }
}
