package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Context;

/** TEMP (coins): the member the coins packages call. */
public class LoginActivity extends Activity {
    public static void startLoginActivityClearTop(Context context) {
    }

    public static boolean hasWechatInstalled(Context context) {
        return false;
    }
}
