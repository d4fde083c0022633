package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class TagActivity extends Activity {
    public static void startTag(Context aty, String tag) {
        aty.startActivity(new Intent(aty, TagActivity.class).putExtra("tag", tag));
    }

    public static void startTagNewTask(Context context, String tag) {
        context.startActivity(new Intent(context, TagActivity.class).putExtra("tag", tag).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
