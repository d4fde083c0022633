package cc.zenrirex.app.ui.recharge;

import android.app.Activity;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class RechargeActivity extends Activity {
    public static void launch(Activity from) {
        from.startActivity(new Intent(from, RechargeActivity.class));
    }
}
