package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class AdActivity extends Activity {
    public static void launchAsSplash(Activity activity, boolean isSplash) {
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
