package cc.zenrirex.app.ui.user;

import android.app.Activity;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class SelectAlbumActivity extends Activity {
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectAlbumActivity.class), requestCode);
    }
}
