// TEMP (edit): stands in for cc.zenrirex.app.ui.recharge.RechargeActivity (launchFromContext only); the real file returns when this commit is dropped.
package cc.zenrirex.app.ui.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class RechargeActivity extends Activity {
    public static void launchFromContext(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }
}
