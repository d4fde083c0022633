package cc.zenrirex.app.ui;

import android.app.Activity;
import android.content.Context;

// TEMP (im): the members the message screens call (the shell's WebActivity holds them).
public class WebActivity extends Activity {
    public static void start(Context context, String url, boolean isShare) {
    }

    public static void start(Context context, String url, boolean isShare, boolean showTitle) {
    }

    public static void startWeb(Context context, String url, boolean isShare) {
    }
}
