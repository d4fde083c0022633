package cc.zenrirex.app.ui.user.album;

import android.app.Activity;

import cc.zenrirex.app.manager.album.vo.AlbumBean;

// TEMP (im): the members the message screens call.
public class AlbumDetailActivity extends Activity {
    public static void start(Activity activity, AlbumBean albumBean) {
    }
}
