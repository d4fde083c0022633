package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;

// TEMP (im): the members the message screens call, until the owner's AtFriendActivity compiles here.
public class AtFriendActivity extends Activity {
    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AtFriendActivity.class), 1);
    }
}
