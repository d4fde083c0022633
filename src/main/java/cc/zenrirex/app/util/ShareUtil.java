package cc.zenrirex.app.util;

import android.content.Context;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.model.share.FPShareData;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares an FPShareData's data to the ShareSDK platform of its SHARE_MEDIA through ShareSDKUtil
 * (the toast tells the outcome). A null context shares from the application's.
 */
public class ShareUtil {
    private static ShareUtil instance;

    public static synchronized ShareUtil getInstants() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    public void share(FPShareData shareData, Context context) {
        new ShareSDKUtil(context != null ? context : MainApp.getInstance())
                .share(shareData.getData(), platformName(shareData.getShareMedia()));
    }

    private static String platformName(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return Wechat.NAME;
            case WEIXIN_CIRCLE:
                return WechatMoments.NAME;
            case QQ:
                return QQ.NAME;
            case QZONE:
                return QZone.NAME;
            case SINA:
                return SinaWeibo.NAME;
            default:
                return Douban.NAME;
        }
    }
}
