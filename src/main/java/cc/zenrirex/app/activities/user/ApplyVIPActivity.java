package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Context;

// TEMP (im): the members the message screens call.
public class ApplyVIPActivity extends Activity {
    public static void start(Context context) {
    }
}
