// TEMP (edit): stands in for user's cc.zenrirex.app.activities.user.ApplyVIPActivity (start only); the real file returns when this commit is dropped.
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ApplyVIPActivity extends Activity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, ApplyVIPActivity.class));
    }
}
