package cc.zenrirex.app.ui;

import android.app.Activity;

/** TEMP: shell's PhotoViewActivity, only the members the discover screens call. */
public class PhotoViewActivity extends Activity {
    public static void start(Activity activity, String str) {
    }
}
