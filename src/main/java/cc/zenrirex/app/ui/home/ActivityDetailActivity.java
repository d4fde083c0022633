package cc.zenrirex.app.ui.home;

import android.app.Activity;
import android.content.Context;

// TEMP (im): the members the message screens call.
public class ActivityDetailActivity extends Activity {
    public static void startWithShareUrl(final Context context, String targetType, String targetId, String shareUrl) {
    }
}
