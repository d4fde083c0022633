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
 * Weixin listener. It shows the modal when the login starts and posts an SnsRequest built from the
 * returned profile map.
 */
class LoginActivity$1 implements SocializeListeners.UMDataListener {

    final LoginActivity activity;

    LoginActivity$1(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ProgressModal.getInstance().show(this.activity.getWindow(), R.string.Logging_now);
    }

    @Override
    public void onComplete(int status, Map<String, Object> map) {
        String lat = "0";
        String lon = "0";
        if(BaseActivity.currentLocation != null) {
            lat = BaseActivity.currentLocation.getLatitude() + "";
            lon = BaseActivity.currentLocation.getLongitude() + "";
        }

        try {
            // If openid, unionid, nickname or headimgurl is missing, toString throws. The catch
            // shows a toast, and no request is posted.
            EventBus.getDefault().post(new LoginManager.SnsRequest(this.activity.loginType, map.get("openid").toString(), map.get("unionid").toString(), map.get("nickname").toString(), map.get("headimgurl").toString(), lat, lon, Constant.APP_KEY));
        } catch (NullPointerException e) {
            ToastUtil.show(this.activity, "未知错误!");
            e.printStackTrace();
        }

    }
}
