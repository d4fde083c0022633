package cc.zenrirex.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** TEMP: shell's WebActivity, only start(Context, String, boolean) as MusicItemAdapter calls it. */
public class WebActivity extends Activity {
    public static void start(Context context, String url, boolean isShare) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShare", isShare);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
