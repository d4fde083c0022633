/*
 * Base for per-platform ShareSDK parameter builders. It keeps the data and the application context
 * rather than the caller's own context, so a builder holds no Activity.
 */
package cc.zenrirex.app.model.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public abstract class ShareSDKBaseParams {

    public ShareData shareData;
    public Context context;

    public ShareSDKBaseParams(ShareData shareData, Context context) {
        this.shareData = shareData;
        this.context = context.getApplicationContext();
    }

    public abstract Platform.ShareParams getShareSDKParams(ShareData shareData);

}
