package cc.zenrirex.app.activities.user;

import android.app.Activity;

/** TEMP (coins): the member the coins packages call. */
public class VIPPrivilegeActivity extends Activity {
    public static void start(Activity context) {
    }
}
