/*
 * Starts a share on a named platform and reports the result as a toast plus an optional callback.
 * Each share call initializes MobSDK, looks up the platform, builds parameters through
 * AbstractShareService.createNew and registers this object as the platform's action listener. The
 * platform then calls onComplete, onError or onCancel. Each of these packs a result code into a
 * Message and passes it to UIHandler, which delivers it to handleMessage. The context is held
 * weakly, so every entry point checks it and does nothing once it has been cleared.
 */
package cc.zenrirex.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.share.AbstractShareService;
import cc.zenrirex.app.model.share.ShareData;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShareSDKUtil implements Handler.Callback, PlatformActionListener {
    /**
     * Optional; when it is null, results still show a toast but no other code is told.
     */
    public Callback callback;
    private WeakReference<Context> mContext;

    public interface Callback {
        public void onShareFinish(boolean isSuccess);
    }

    /**
     * Keeps the application context rather than the one passed in, so a short-lived Activity is
     * not retained; the argument itself must not be null.
     */
    public ShareSDKUtil(Context mContext) {
        this.mContext = new WeakReference<Context>(mContext.getApplicationContext());
    }

    /**
     * Sets Sina Weibo developer settings, with sharing done without the installed client, before
     * sharing. The settings always go to SinaWeibo, while the share goes to whatever platform
     * platformName names.
     */
    public void directShareSina(ShareData shareData, String platformName) {
        if (null == mContext.get()) {
            return;
        }
        MobSDK.init(mContext.get());

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", "1");
        hashMap.put("SortId", "1");
        hashMap.put("AppKey", "YOUR_SINA_APP_KEY");
        hashMap.put("AppSecret", "YOUR_SINA_APP_SECRET");
        hashMap.put("RedirectUrl", "http://www.sina.com");
        hashMap.put("ShareByAppClient", "false");
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, hashMap);
        Platform currentPlatform = ShareSDK.getPlatform(platformName);
        if (currentPlatform == null) {
            return;
        }
        Platform.ShareParams sp = AbstractShareService.createNew(platformName, shareData, mContext.get());
        // When no parameter set is built, no share starts and no listener is registered, so
        // neither the toast nor the callback fires.
        if (sp != null) {
            currentPlatform.setPlatformActionListener(this);
            currentPlatform.share(sp);
        }
    }

    /**
     * Follows the same flow as directShareSina without the Weibo settings, and it ignores a blank
     * platform name.
     */
    public void share(ShareData shareData, String platformName) {
        if (null == mContext.get()) {
            return;
        }
        if (StrUtils.isBlank(platformName)) {
            return;
        }
        MobSDK.init(mContext.get());

        Platform currentPlatform = ShareSDK.getPlatform(platformName);
        if (currentPlatform == null) {
            return;
        }
        Platform.ShareParams sp = AbstractShareService.createNew(platformName, shareData, mContext.get());
        if (sp != null) {
            currentPlatform.setPlatformActionListener(this);
            currentPlatform.share(sp);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 holds the result code set by the listener methods: 1 for success, 2 for failure, 3
        // for cancel.
        switch (msg.arg1) {
            case 1: {
                // 成功
                if (mContext.get() != null)
                    ToastUtil.show(mContext.get(), mContext.get().getString(R.string.share_sucess));
                if (null != callback) {
                    callback.onShareFinish(true);
                }
            }
            break;
            // Only this branch shows the text from msg.obj, as chosen in onError. The success and
            // cancel branches load their own strings, so the map and string that onComplete and
            // onCancel put in obj go unused here.
            case 2: {
                // 失败
                if (mContext.get() != null)
                    ToastUtil.show(mContext.get(), (String) msg.obj);
                if (null != callback) {
                    callback.onShareFinish(false);
                }
            }
            break;
            case 3: {
                // 取消
                if (mContext.get() != null)
                    ToastUtil.show(mContext.get(), mContext.get().getString(R.string.share_cancel));
                if (null != callback) {
                    callback.onShareFinish(false);
                }
            }
        }
        return false;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = i;
        if (null != mContext.get())
            msg.obj = mContext.get().getString(R.string.share_cancel);
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = stringObjectHashMap;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = i;
        // If the context is gone, obj stays null; handleMessage checks the context again and skips
        // the toast as well.
        if (null != mContext.get()) {
            if (throwable instanceof WechatClientNotExistException) {
                msg.obj = mContext.get().getString(R.string.no_insatll_weixin);
            } else if (throwable instanceof QQClientNotExistException) {
                msg.obj = mContext.get().getString(R.string.no_insatll_qq);
            } else if (throwable instanceof cn.sharesdk.tencent.qzone.QQClientNotExistException) {
                msg.obj = mContext.get().getString(R.string.no_insatll_qq);
            } else {
                msg.obj = mContext.get().getString(R.string.share_error);
            }
        }
        UIHandler.sendMessage(msg, this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
