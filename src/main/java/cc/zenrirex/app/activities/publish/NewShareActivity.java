package cc.zenrirex.app.activities.publish;

import android.app.Activity;

/** TEMP: only as a class the shell starts. */
public class NewShareActivity extends Activity {
}
