package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class ApplyVIPActivity extends Activity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, ApplyVIPActivity.class));
    }
}
