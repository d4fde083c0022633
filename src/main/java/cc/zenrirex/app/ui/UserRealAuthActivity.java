package cc.zenrirex.app.ui;

import android.app.Activity;
import android.content.Intent;

import cc.zenrirex.app.model.UserRealAuth;

/** TEMP: the members the shell calls (user helper's screen). */
public class UserRealAuthActivity extends Activity {
    public static void start8(final Activity context, UserRealAuth userAuth, int requestCode) {
        context.startActivityForResult(new Intent(context, UserRealAuthActivity.class), requestCode);
    }
}
