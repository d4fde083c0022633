// TEMP (edit): stands in for cc.zenrirex.app.activities.AtFriendActivity (launch only); the real file returns when this commit is dropped.
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;

public class AtFriendActivity extends Activity {
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AtFriendActivity.class));
    }
}
