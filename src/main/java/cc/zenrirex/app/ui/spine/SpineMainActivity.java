package cc.zenrirex.app.ui.spine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class SpineMainActivity extends Activity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, SpineMainActivity.class));
    }
}
