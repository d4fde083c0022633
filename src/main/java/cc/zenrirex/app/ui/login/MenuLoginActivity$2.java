package cc.zenrirex.app.ui.login;

import cc.zenrirex.app.manager.login.LoginManager;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.login.LoginManager.SnsRequest;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.util.L;
import cc.zenrirex.app.util.LoginUtil;
import cc.zenrirex.app.util.ProgressModal;

import com.umeng.socialize.controller.listener.SocializeListeners;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * Result listener for qq, weibo and douban. onStart is empty because onOtherLoginClick has already
 * shown the modal.
 */
class MenuLoginActivity$2 implements SocializeListeners.UMDataListener {
    final MenuLoginActivity activity;

    MenuLoginActivity$2(MenuLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        String locSave1 = "0";
        String locSave2 = "0";
        if (BaseActivity.currentLocation != null) {
            locSave1 = BaseActivity.currentLocation.getLatitude() + "";
            locSave2 = BaseActivity.currentLocation.getLongitude() + "";
        }

        // Only 200 posts a request. Any other status just closes the modal.
        if (status == 200) {
            String uid = "";
            String token = "";
            String nickname = "";
            String headimgurl = "";

            try {
                // qq takes openid from LoginUtil's stored values. The others read "uid" from the
                // result map. When that throws, qq retries the stored openid and the others keep
                // "".
                if (this.activity.loginType.equals("qq")) {
                    uid = LoginUtil.getInstants().getValue().getString("openid");
                } else {
                    uid = info.get("uid").toString();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (this.activity.loginType.equals("qq")) {
                    try {
                        uid = LoginUtil.getInstants().getValue().getString("openid");
                    } catch (NullPointerException retryError) {
                        retryError.printStackTrace();
                    }
                }
            }

            try {
                // A missing access_token leaves the token empty, except for qq, which falls back
                // to the stored value.
                token = info.get("access_token").toString();
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (this.activity.loginType.equals("qq")) {
                    token = LoginUtil.getInstants().getValue().getString("access_token");
                }
            }

            try {
                // Missing nickname or avatar entries are sent as empty strings rather than
                // stopping the login.
                nickname = info.get("screen_name").toString();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            try {
                headimgurl = info.get("profile_image_url").toString();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            L.i("MenuLoginActivity" + "uid" + uid);
            LoginManager.SnsRequest request = new LoginManager.SnsRequest(this.activity.loginType, uid, token, nickname, headimgurl, locSave1, locSave2, Constant.APP_KEY);
            EventBus.getDefault().post(request);
        } else {
            ProgressModal.getInstance().dismiss();
        }

    }
}
