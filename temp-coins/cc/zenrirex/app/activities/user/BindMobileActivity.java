package cc.zenrirex.app.activities.user;

import android.app.Activity;

/** TEMP (coins): the member the coins packages call. */
public class BindMobileActivity extends Activity {
    public static void launch(Activity activity, int requestCode) {
    }
}
