package cc.zenrirex.app.ui.user;

import android.app.Activity;

/** TEMP: user's UserDetailsActivity, only as a class the discover screens start. */
public class UserDetailsActivity extends Activity {
}
