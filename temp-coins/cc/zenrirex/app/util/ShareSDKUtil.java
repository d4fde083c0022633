package cc.zenrirex.app.util;

import android.content.Context;

import cc.zenrirex.app.model.share.ShareData;

/** TEMP (coins): the members the coins packages call. */
public class ShareSDKUtil {
    public ShareSDKUtil(Context context) {
    }

    public void share(ShareData shareData, String platformName) {
    }
}
