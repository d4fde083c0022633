package cc.zenrirex.app.activities.home;

import android.app.Activity;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class AddCommentActivity extends Activity {
    public static void start(Activity activity, String targetId, String targetType) {
        activity.startActivity(new Intent(activity, AddCommentActivity.class));
    }
}
