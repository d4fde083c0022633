package cc.zenrirex.app.util;

import android.app.Activity;

import cc.zenrirex.app.model.share.ShareData;

import cn.sharesdk.sina.weibo.SinaWeibo;

/** Shares a post to the ShareSDK platform picked in the share popup. */
public class OtherShareUtil {
    /** Weibo goes through directShareSina, which registers the Weibo app settings first. */
    public static void doOtherShare(Activity activity, ShareData shareData, String platName) {
        ShareSDKUtil shareUtil = new ShareSDKUtil(activity);
        if (SinaWeibo.NAME.equals(platName)) {
            shareUtil.directShareSina(shareData, platName);
        } else {
            shareUtil.share(shareData, platName);
        }
    }
}
