package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Context;

// TEMP (im): the members the message screens call.
public class TagActivity extends Activity {
    public static void startTag(Context aty, String tag) {
    }
}
