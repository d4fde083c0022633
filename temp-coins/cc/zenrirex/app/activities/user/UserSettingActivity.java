package cc.zenrirex.app.activities.user;

import android.app.Activity;

import cc.zenrirex.app.model.user.UserHome;

/** TEMP (coins): the member the coins packages call. */
public class UserSettingActivity extends Activity {
    public static void launch(Activity mContext, UserHome userHome) {
    }
}
