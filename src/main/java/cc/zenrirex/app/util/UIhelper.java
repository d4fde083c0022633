package cc.zenrirex.app.util;

import android.app.Activity;
import android.content.Context;

import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.me.vo.UserInfo;

// TEMP (im): the members the message screens call.
public class UIhelper {
    public static void intoCamare(Activity context, final boolean crop, final boolean compress, int fixAspectX, int fixAspectY, final int requestCode) {
    }

    public static void startAlbumDetailAct(Context context, AlbumBean albumBean, UserInfo userInfo) {
    }

    public static void startUserDetailsAct(Context context, String uid) {
    }
}
