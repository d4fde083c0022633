package cc.zenrirex.app.ui.login;

import cc.zenrirex.app.manager.login.LoginManager;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.login.LoginManager.SnsRequest;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.ToastUtil;

import com.umeng.socialize.controller.listener.SocializeListeners;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * Weixin result listener. It shows the modal itself, and posts the login request whatever the
 * status argument is.
 */
class MenuLoginActivity$1 implements SocializeListeners.UMDataListener {
    final MenuLoginActivity activity;

    MenuLoginActivity$1(MenuLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ProgressModal.getInstance().show(this.activity.getWindow(), R.string.loading_info);
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Latitude and longitude are sent as "0" when no location is known.
        String locSave1 = "0";
        String locSave2 = "0";
        if (BaseActivity.currentLocation != null) {
            locSave1 = BaseActivity.currentLocation.getLatitude() + "";
            locSave2 = BaseActivity.currentLocation.getLongitude() + "";
        }

        try {
            // Any missing key among openid, unionid, nickname or headimgurl makes toString throw.
            // The catch then shows a toast and no request is posted.
            LoginManager.SnsRequest request = new LoginManager.SnsRequest(this.activity.loginType, info.get("openid").toString(), info.get("unionid").toString(), info.get("nickname").toString(), info.get("headimgurl").toString(), locSave1, locSave2, Constant.APP_KEY);
            EventBus.getDefault().post(request);
        } catch (NullPointerException e) {
            ToastUtil.show(this.activity, "未知错误!");
            e.printStackTrace();
        }

    }
}
