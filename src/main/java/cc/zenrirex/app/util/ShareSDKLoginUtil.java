/*
 * Runs a third-party login through ShareSDK. authorize clears any saved account on the platform,
 * registers this object as its listener and requests the user profile. Platform callbacks are
 * reposted as messages to a main-looper Handler, which shows toasts and passes the result to the
 * listener from the latest authorize call. Both cancel and error reach that listener as onError.
 */
package cc.zenrirex.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cc.zenrirex.core.common.utils.L;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.mob.MobSDK;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShareSDKLoginUtil implements Handler.Callback, PlatformActionListener {

	private static final int MSG_LOGIN = 12;
	private static final int MSG_AUTH_CANCEL = 13;
	private static final int MSG_AUTH_ERROR = 14;
	private static final int MSG_AUTH_COMPLETE = 15;
	private static final int MSG_USERID_FOUND = 16;

	/**
	 * Holds the application context weakly. Once it is gone, handleMessage drops every message.
	 */
	private WeakReference<Context> mContext;
	private Handler handler;
	private ShareLoginLister shareLoginLister;

	public ShareSDKLoginUtil(Context context) {
		MobSDK.init(context.getApplicationContext());
		mContext = new WeakReference<Context>(context.getApplicationContext());
		// Using the main looper means toasts and listener calls run on the UI thread, whichever
		// thread ShareSDK calls back on.
		handler = new Handler(Looper.getMainLooper(), this);
	}

	public void authorize(String name, ShareLoginLister shareLoginLister) {
		authorize(ShareSDK.getPlatform(name), shareLoginLister);
	}

	@Override
	public boolean handleMessage(Message message) {

		Context context = mContext.get();
		if (context == null) {
			return false;
		}
		switch (message.what) {
			case MSG_USERID_FOUND:
				Toast.makeText(context, "用户已经登录", Toast.LENGTH_SHORT).show();
				break;
			case MSG_AUTH_COMPLETE:
				// The payload comes from onComplete as the pair {platform name, user data map}.
				Object[] objs = (Object[]) message.obj;
				String platform = (String) objs[0];
				HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
				if (shareLoginLister != null)
					shareLoginLister.onComplete(platform, res);
				break;
			case MSG_AUTH_ERROR:
				Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
				if (shareLoginLister != null)
					shareLoginLister.onError();
				break;
			case MSG_AUTH_CANCEL:
				Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();
				if (shareLoginLister != null)
					shareLoginLister.onError();
				break;

		}
		// Returning false lets the Handler's own handleMessage run afterwards, which does nothing
		// for a plain Handler.
		return false;
	}

	@Override
	public void onCancel(Platform platform, int i) {
		L.a("handler onCancel");
		handler.sendEmptyMessage(MSG_AUTH_CANCEL);
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> res) {
		L.a("handler onComplete");
		Message msg = new Message();
		msg.what = MSG_AUTH_COMPLETE;
		// Message carries a single obj, so the name and the result travel together in one array.
		msg.obj = new Object[]{platform.getName(), res};
		handler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int i, Throwable e) {
		// Only the message code is queued. The Throwable is not passed on, so the listener learns
		// only that an error happened.
		handler.sendEmptyMessage(MSG_AUTH_ERROR);
		L.a("handler onError");
		e.printStackTrace();
	}

	/**
	 * 授权
	 */
	public void authorize(Platform plat, ShareLoginLister lister) {
		// The listener is stored even when plat is null. A null platform then returns without any
		// callback.
		this.shareLoginLister = lister;
		if (plat == null) {
			return;
		}

		//移除授权
		plat.removeAccount(true);
		//设置分享事件回调
		plat.setPlatformActionListener(this);
		//优先使用SSO
		plat.SSOSetting(false);
		//获取用户资料
		plat.showUser(null);
	}

	/**
	 * onComplete receives the platform name and the profile map. onError covers both failure and
	 * cancellation, and both methods are called on the main thread.
	 */
	public interface ShareLoginLister {
		public void onComplete(String type, HashMap<String, Object> user);

		public void onError();
	}

}
