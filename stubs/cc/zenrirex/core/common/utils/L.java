// TEMP (data): stands in for cc.zenrirex.core.common.utils.L until its owner lands it.
package cc.zenrirex.core.common.utils;

public class L {
    public static void a(String msg) {
        android.util.Log.d("L", msg);
    }

    public static void log(String msg) {
        android.util.Log.d("L", msg);
    }
}
