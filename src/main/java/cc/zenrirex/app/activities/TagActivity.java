package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class TagActivity extends Activity {
    public static void startTag(Context aty, String tag) {
        aty.startActivity(new Intent(aty, TagActivity.class).putExtra("tag", tag));
    }
}
