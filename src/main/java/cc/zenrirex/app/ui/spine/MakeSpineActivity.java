package cc.zenrirex.app.ui.spine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class MakeSpineActivity extends Activity {
    public static void launch(Context context, SpinePageTypeEnum spinePageTypeEnum) {
        context.startActivity(new Intent(context, MakeSpineActivity.class));
    }
}
