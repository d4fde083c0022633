package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Context;

/** TEMP (coins): the member the coins packages call. */
public class UserActivity extends Activity {
    public static void start(Context context, String uid) {
    }
}
