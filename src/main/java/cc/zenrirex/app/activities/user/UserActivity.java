package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class UserActivity extends Activity {
    public static void start(Context context, String uid) {
        context.startActivity(new Intent(context, UserActivity.class).putExtra("uid", uid));
    }
}
