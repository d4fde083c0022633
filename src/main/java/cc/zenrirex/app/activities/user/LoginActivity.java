package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

// TEMP (im): only what HttpClient calls, until the user area's LoginActivity compiles here.
public class LoginActivity extends Activity {
    public static void startLoginActivityClearTop(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
