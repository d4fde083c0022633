package cc.zenrirex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.me.vo.UserInfo;
import cc.zenrirex.app.ui.user.album.NewAlbumActivity;

/** TEMP: the members the shell calls. */
public class UIhelper {
    public static void intoCamare(Activity context, final boolean crop, final boolean compress, int fixAspectX, int fixAspectY, final int requestCode) {
    }

    public static void startHotAlbumAct(Context context) {
    }

    public static void startAlbumDetailAct(Context context, AlbumBean albumBean, UserInfo userInfo) {
    }

    /**
     * There is no NEW_TASK flag here, so context must be an Activity.
     */
    public static void startNewAlbumAct(Context context, AlbumBean albumBean, String whichClassGo2New) {
        Intent intent = new Intent(context, NewAlbumActivity.class);
        intent.putExtra("which_class_add_album", whichClassGo2New);
        if (albumBean != null) {
            intent.putExtra(AlbumBean.class.getSimpleName(), albumBean);
        }
        context.startActivity(intent);
    }

    public static void startUserDetailsAct(Context context, String uid) {
    }
}
