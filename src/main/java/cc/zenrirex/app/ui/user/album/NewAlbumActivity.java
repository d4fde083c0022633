package cc.zenrirex.app.ui.user.album;

import android.app.Activity;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class NewAlbumActivity extends Activity {
    public static void startForSelect(Activity activity, String albumActivityTitle, int requestCode) {
        activity.startActivityForResult(new Intent(activity, NewAlbumActivity.class), requestCode);
    }
}
