package cc.zenrirex.app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

/**
 * Third-party sign-in of the older screens: authorizes with the platform through ShareSDK and hands the
 * profile to the screen's listener in the keys it reads (WeChat: openid, unionid, nickname, headimgurl;
 * the others: status 200 with uid, access_token, screen_name, profile_image_url), keeping QQ's openid and
 * access_token in getValue(). The screen's handler then gets an empty message to close its progress.
 */
public class LoginUtil implements PlatformActionListener {

    private static LoginUtil instance;

    private final Bundle value = new Bundle();
    private SocializeListeners.UMDataListener listener;
    private Handler handler;

    public static synchronized LoginUtil getInstants() {
        if (instance == null) instance = new LoginUtil();
        return instance;
    }

    public void weixinLogin(Activity activity, SocializeListeners.UMDataListener listener, Handler handler) {
        login(activity, Wechat.NAME, listener, handler);
    }

    public void weiboLogin(Activity activity, SocializeListeners.UMDataListener listener, Handler handler) {
        login(activity, SinaWeibo.NAME, listener, handler);
    }

    public void qqLogin(Activity activity, SocializeListeners.UMDataListener listener, Handler handler) {
        login(activity, QQ.NAME, listener, handler);
    }

    public void doubanLogin(Activity activity, SocializeListeners.UMDataListener listener, Handler handler) {
        login(activity, Douban.NAME, listener, handler);
    }

    /** QQ's openid and access_token of the last sign-in. */
    public Bundle getValue() {
        return value;
    }

    /** ShareSDK authorizes in-app and answers through the listener, so no activity result carries it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void login(Activity activity, String name, SocializeListeners.UMDataListener listener, Handler handler) {
        ShareSDK.initSDK(activity);
        this.listener = listener;
        this.handler = handler;
        listener.onStart();
        Platform platform = ShareSDK.getPlatform(name);
        platform.removeAccount(true);
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        PlatformDb db = platform.getDb();
        String icon = db.getUserIcon() == null ? "" : db.getUserIcon();
        Map<String, Object> info = new HashMap<>();
        if (Wechat.NAME.equals(platform.getName())) {
            info.put("openid", db.getUserId());
            info.put("unionid", db.getUserId());
            info.put("nickname", db.getUserName());
            info.put("headimgurl", icon);
        } else {
            info.put("uid", db.getUserId());
            info.put("access_token", db.getToken());
            info.put("screen_name", db.getUserName());
            info.put("profile_image_url", icon);
            value.putString("openid", db.getUserId());
            value.putString("access_token", db.getToken());
        }
        listener.onComplete(200, info);
        if (handler != null) handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (handler != null) handler.sendEmptyMessage(0);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (handler != null) handler.sendEmptyMessage(0);
    }
}
