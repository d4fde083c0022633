// TEMP (edit): stands in for cc.zenrirex.app.activities.user.BindMobileActivity (launch only); the real file returns when this commit is dropped.
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;

public class BindMobileActivity extends Activity {
    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BindMobileActivity.class), requestCode);
    }
}
