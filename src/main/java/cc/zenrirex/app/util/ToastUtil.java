/*
 * Shows short toasts centered on screen. It keeps one static toast, so each call cancels the one
 * still visible instead of queuing behind it.
 */
package cc.zenrirex.app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cc.zenrirex.app.R;

public class ToastUtil {
    private ToastUtil() {

    }

    private static Toast toast;


    public static void show(Context context, int strRes) {

        if (toast != null) toast.cancel();
        // The application context keeps the static field from holding on to an Activity.
        toast = Toast.makeText(context.getApplicationContext(), strRes, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showNotNetwork(Context context) {

        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext(), R.string.not_network, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void show(Context context, String str) {

        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
