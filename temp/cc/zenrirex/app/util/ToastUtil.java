package cc.zenrirex.app.util;

import android.content.Context;
import android.widget.Toast;

/** TEMP stand-in for the foundation helper's ToastUtil (members used by widgets). */
public class ToastUtil {
    public static void show(Context context, int strRes) {
        Toast.makeText(context, strRes, Toast.LENGTH_SHORT).show();
    }

    public static void showNotNetwork(Context context) {
        Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
