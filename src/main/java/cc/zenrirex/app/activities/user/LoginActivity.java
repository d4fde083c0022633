// TEMP (edit): stands in for cc.zenrirex.app.activities.user.LoginActivity (hasWechatInstalled only); the real file returns when this commit is dropped.
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Context;

public class LoginActivity extends Activity {
    public static boolean hasWechatInstalled(Context context) {
        return false;
    }
}
