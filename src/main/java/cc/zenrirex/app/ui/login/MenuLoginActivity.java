/*
 * Runs the first login screen. From here the user can go to account login or registration in
 * LoginActivity, or sign in through qq, weibo, douban or weixin via LoginUtil. Tapping a provider
 * stores loginType and passes one of two UMDataListeners to LoginUtil. The listener builds a
 * LoginManager.SnsRequest from the returned map and the current location, then posts it on
 * EventBus. The SnsResponse or SnsResponseError comes back through onEventMainThread, which closes
 * the progress modal and routes the user onward. loginType is state shared with the listeners, so
 * it is set before each provider call.
 */
package cc.zenrirex.app.ui.login;

import cc.zenrirex.app.manager.login.LoginManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.db.dao.impl.LocationCacheDaoImpl;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.login.LoginManager.SnsResponse;
import cc.zenrirex.app.manager.login.LoginManager.SnsResponseError;
import cc.zenrirex.app.manager.login.vo.SnsBean;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.L;
import cc.zenrirex.app.util.LoginUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.ToastUtil;

import com.umeng.socialize.controller.listener.SocializeListeners;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.Map;

public class MenuLoginActivity extends EventActivity implements Handler.Callback {

    /**
     * Created in initialize and passed to every LoginUtil call. Any message it delivers only
     * closes the progress modal, and onDestroy sets it to null.
     */
    private Handler handler;
    /**
     * Null until a provider is tapped. Both listeners read it when they build the request, so a
     * callback reports the provider tapped most recently.
     */
    String loginType;

    /**
     * Closes this screen with a fade-out and starts nothing in its place.
     */
    void watch() {
        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.widget_fade_out);
    }

    /**
     * Each case sets loginType before calling LoginUtil, because the listener reads that field
     * when the result arrives. Ids not listed here do nothing.
     */
    protected void onOtherLoginClick(View view) {
        switch (view.getId()) {
            case R.id.iv_qq:
                loginType = "qq";
                ProgressModal.getInstance().show(getWindow(), R.string.loading_info);
                LoginUtil.getInstants().qqLogin(this, thirdPartyListener, handler);
                break;
            case R.id.iv_weibo:
                loginType = "weibo";
                ProgressModal.getInstance().show(getWindow(), R.string.loading_info);
                LoginUtil.getInstants().weiboLogin(this, thirdPartyListener, handler);
                break;
            case R.id.iv_douban:
                loginType = "douban";
                ProgressModal.getInstance().show(getWindow(), R.string.loading_info);
                LoginUtil.getInstants().doubanLogin(this, thirdPartyListener, handler);
                break;
            case R.id.iv_weixin:
                loginType = "weixin";
                // No modal is shown here for weixin; WeixinDataListener.onStart shows it once the
                // data request begins.
                LoginUtil.getInstants().weixinLogin(this, weixinListener, handler);
                break;
        }
    }

    /**
     * Both listeners are built when the field is initialised and keep a reference to this
     * activity, which they use for the window, toasts and loginType.
     */
    private SocializeListeners.UMDataListener weixinListener = new WeixinDataListener(this);
    private SocializeListeners.UMDataListener thirdPartyListener = new ThirdPartyDataListener(this);


    @Override
    public void initialize() {
        // Screen size is stored in static Constant fields so that other code can read it later.
        Constant.screenWidth = CommonUtil.getScreenWidth(this);
        Constant.screenHeight = CommonUtil.getScreenHeight(this);
        // Passing this activity as the Callback sends the handler's messages to handleMessage.
        handler = new Handler(this);
        CommonUtil.getMaxMemory();
    }


    /**
     * Register sends mode 2 and login sends mode 1; any other id starts LoginActivity with no mode
     * extra. This screen then finishes, so it is not left on the stack.
     */
    protected void onLoginOrRegister(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        switch (view.getId()) {
            case R.id.btn_register:
                intent.putExtra(Constant.EXTRA_LOGIN_MODE, 2);
                break;
            case R.id.btn_login:
                intent.putExtra(Constant.EXTRA_LOGIN_MODE, 1);
                break;
            default:
                break;
        }
        startActivity(intent);
        finish();
        overridePendingTransition(2131034142, R.anim.login_fade_out);
    }

    @Override
    public int getLayout() {
        return R.layout.menu_activity_login;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false lets Handler fall through to its own handleMessage, which here is the
        // default one.
        ProgressModal.getInstance().dismiss();
        return false;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginManager.SnsResponse response) {
        ProgressModal.getInstance().dismiss();
        // Status 0 means success. Any other status shows the server's error text and leaves the
        // user on this screen.
        if (response.getDataResponse().getStatus() == 0) {
            MainApp.getInstance().setSnsBean((SnsBean) response.getDataResponse().getData());
            try {
                // Reads every cached location row and saves it back through the DAO. A
                // SQLException is only logged, and the login flow carries on.
                LocationCacheDaoImpl.getInstance().saveAll(LocationCacheDaoImpl.getInstance().getAll());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // SnsBean type "login" leads to the main tabs. Any other type treats the user as new
            // and opens InterestActivity.
            if (((SnsBean) response.getDataResponse().getData()).getType().equals("login")) {

                // The "first" preference defaults to true when it is unset. Either way the main
                // tabs screen is started and this one is finished.
                if (MainApp.getInstance().getPreferences().getBoolean("first", true)) {
                    startActivity(new Intent(this, TabActivity.class));
                    finish();
                    overridePendingTransition(2131034112, 2131034113);
                } else {
                    startActivity(new Intent(this, TabActivity.class));
                    finish();
                    overridePendingTransition(2131034112, 2131034113);
                }
            } else {
                Intent intent = new Intent(this, InterestActivity.class);
                // These flags clear the existing task so that InterestActivity becomes the root of
                // a new one. The uid and token go with it as extras.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constant.EXTRA_UID, ((SnsBean) response.getDataResponse().getData()).getUid());
                intent.putExtra(Constant.EXTRA_TOKEN, ((SnsBean) response.getDataResponse().getData()).getToken());
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.weelove_fade_in, R.anim.weelove_fade_out);
            }
        } else {
            ToastUtil.show(this, response.getDataResponse().getError());
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginManager.SnsResponseError error) {
        // Every SnsResponseError shows the same timeout message, whatever caused it.
        ToastUtil.show(this, R.string.weelove_login_timeout);
        ProgressModal.getInstance().dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending messages with what 0 before the handler is released.
            handler.removeMessages(0);
        }
        handler = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While "first" is true or unset, back moves the whole task to the background and the
            // event is consumed. Otherwise the default back handling runs.
            if (MainApp.getInstance().getPreferences().getBoolean("first", true))
                this.moveTaskToBack(true);
            else
                return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    static class WeixinDataListener implements SocializeListeners.UMDataListener {
        final MenuLoginActivity activity;

        WeixinDataListener(MenuLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            ProgressModal.getInstance().show(this.activity.getWindow(), R.string.loading_info);
        }

        @Override
        public void onComplete(int status, Map<String, Object> info) {
            // Latitude and longitude are sent as the string "0" when no location is known yet.
            String locSave1 = "0";
            String locSave2 = "0";
            if (BaseActivity.currentLocation != null) {
                locSave1 = BaseActivity.currentLocation.getLatitude() + "";
                locSave2 = BaseActivity.currentLocation.getLongitude() + "";
            }

            try {
                // Any missing key among openid, unionid, nickname or headimgurl makes toString throw.
                // The catch then shows a toast, closes the modal and posts no request.
                LoginManager.SnsRequest request = new LoginManager.SnsRequest(this.activity.loginType, info.get("openid").toString(), info.get("unionid").toString(), info.get("nickname").toString(), info.get("headimgurl").toString(), locSave1, locSave2, Constant.APP_KEY);
                EventBus.getDefault().post(request);
            } catch (NullPointerException e) {
                ToastUtil.show(this.activity, "未知错误!");
                ProgressModal.getInstance().dismiss();
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles the qq, weibo and douban results. Unlike the weixin listener, it shows nothing in
     * onStart, because onOtherLoginClick has already shown the modal.
     */
    static class ThirdPartyDataListener implements SocializeListeners.UMDataListener {
        final MenuLoginActivity activity;

        ThirdPartyDataListener(MenuLoginActivity activity) {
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

            // Only status 200 builds a request. Any other status closes the modal and posts
            // nothing.
            if (status == 200) {
                String uid = "";
                String token = "";
                String nickname = "";
                String headimgurl = "";

                try {
                    // For qq, the uid is the openid from LoginUtil's stored value, not from the
                    // map. Other providers use the map's "uid".
                    if (this.activity.loginType.equals("qq")) {
                        uid = LoginUtil.getInstants().getValue().getString("openid");
                    } else {
                        uid = info.get("uid").toString();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // A qq failure retries the same lookup once. If that also throws, uid stays
                    // "".
                    if (this.activity.loginType.equals("qq")) {
                        try {
                            uid = LoginUtil.getInstants().getValue().getString("openid");
                        } catch (NullPointerException retryError) {
                            retryError.printStackTrace();
                        }
                    }
                }

                try {
                    token = info.get("access_token").toString();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // Only qq has a fallback token, taken from LoginUtil's stored "access_token".
                    // Other providers keep "".
                    if (this.activity.loginType.equals("qq")) {
                        token = LoginUtil.getInstants().getValue().getString("access_token");
                    }
                }

                try {
                    // A missing screen_name or profile_image_url leaves nickname or headimgurl as
                    // "".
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
                // The request is posted even when some fields are still "". For example, a weibo
                // map without "screen_name" sends an empty nickname.
                LoginManager.SnsRequest request = new LoginManager.SnsRequest(this.activity.loginType, uid, token, nickname, headimgurl, locSave1, locSave2, Constant.APP_KEY);
                EventBus.getDefault().post(request);
            } else {
                ProgressModal.getInstance().dismiss();
            }

        }
    }
}
