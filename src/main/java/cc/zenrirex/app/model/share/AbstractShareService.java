/*
 * Turns a platform name and one ShareData into ShareSDK parameters for that platform. It picks the
 * matching per-platform builder, constructs it with the data and context, and asks it for its
 * ShareParams. Each builder reads the same ShareData both from its field and from the method
 * argument, so passing one object to both keeps them in agreement.
 */
package cc.zenrirex.app.model.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class AbstractShareService {

    /**
     * Compares the name against each platform's NAME in turn. A name matching none leaves param
     * null, and callers receive that null as is; a null name throws NullPointerException on
     * equals.
     */
    public static Platform.ShareParams createNew(String string, ShareData shareData, Context context) {
        Platform.ShareParams param = null;
        if( string.equals(WechatMoments.NAME)){
            ShareSDKWeChatMomentsParams mShareSDKWeChatMomentsParams = new ShareSDKWeChatMomentsParams(shareData,context);
            param = mShareSDKWeChatMomentsParams.getShareSDKParams(shareData);
        }else if( string.equals(QQ.NAME)){
            ShareSDKQQParams mShareSDKQQParams = new ShareSDKQQParams(shareData,context);
            param = mShareSDKQQParams.getShareSDKParams(shareData);
        }else if( string.equals(QZone.NAME)){
            ShareSDKQZoneParams mShareSDKQZoneParams = new ShareSDKQZoneParams(shareData,context);
            param = mShareSDKQZoneParams.getShareSDKParams(shareData);
        }else if( string.equals(SinaWeibo.NAME)){
            ShareSDKSinaWeiboParams mShareSDKSinaWeiboParams = new ShareSDKSinaWeiboParams(shareData,context);
            param = mShareSDKSinaWeiboParams.getShareSDKParams(shareData);
        }else if( string.equals(Wechat.NAME)){
            ShareSDKWeChatParams mShareSDKWeChatParams =new ShareSDKWeChatParams(shareData,context);
            param = mShareSDKWeChatParams.getShareSDKParams(shareData);
        }
        return param;
    }

}
