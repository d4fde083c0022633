package cc.zenrirex.app.ui;

import android.app.Activity;
import android.content.Context;

/** TEMP (coins): the member the coins packages call. */
public class WebActivity extends Activity {
    public static void start(Context context, String url, boolean share) {
    }
}
