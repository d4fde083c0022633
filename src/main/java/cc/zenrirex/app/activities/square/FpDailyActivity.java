package cc.zenrirex.app.activities.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class FpDailyActivity extends Activity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, FpDailyActivity.class));
    }
}
