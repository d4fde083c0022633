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
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.LoginUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.ToastUtil;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.sql.SQLException;

/**
 * Entry screen for email/phone login or register and third-party login. Handler.Callback lets
 * LoginUtil close the progress modal by posting to this activity's handler.
 */
public class MenuLoginActivity extends EventActivity implements Handler.Callback {

    private Handler handler;
    /**
     * Each branch sets this before starting a login, because both listeners read it to build the
     * request. The qq branch of the second listener depends on the exact value "qq".
     */
    String loginType;

    /**
     * Skip: closes this screen without logging in.
     */
    void watch() {
        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.widget_fade_out);
    }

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
            // No modal is shown here for weixin, because that listener's onStart shows it.
            case R.id.iv_weixin:
                loginType = "weixin";
                LoginUtil.getInstants().weixinLogin(this, weixinListener, handler);
                break;
        }
    }

    private SocializeListeners.UMDataListener weixinListener = new MenuLoginActivity$1(this);
    private SocializeListeners.UMDataListener thirdPartyListener = new MenuLoginActivity$2(this);


    @Override
    public void initialize() {
        Constant.screenWidth = CommonUtil.getScreenWidth(this);
        Constant.screenHeight = CommonUtil.getScreenHeight(this);
        // Handed to every LoginUtil call, so it must exist before any login view is clicked.
        handler = new Handler(this);
        CommonUtil.getMaxMemory();
    }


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
        // Any message closes the modal, whatever its what value. Returning false also lets the
        // Handler's own handleMessage run.
        ProgressModal.getInstance().dismiss();
        return false;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginManager.SnsResponse response) {
        ProgressModal.getInstance().dismiss();
        // Status 0 means success. Any other status shows the server's error text and stays on this
        // screen.
        if (response.getDataResponse().getStatus() == 0) {
            MainApp.getInstance().setSnsBean((SnsBean) response.getDataResponse().getData());
            try {
                LocationCacheDaoImpl.getInstance().saveAll(LocationCacheDaoImpl.getInstance().getAll());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // "login" means an existing account. Any other type goes to InterestActivity with the
            // new uid and token, and clears the task.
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
        ToastUtil.show(this, R.string.weelove_login_timeout);
        ProgressModal.getInstance().dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued messages with what 0, so none reach this activity after it is
            // destroyed.
            handler.removeMessages(0);
        }
        handler = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While "first" is true, back moves the whole task to the background instead of
            // finishing this screen. The key is then consumed.
            if (MainApp.getInstance().getPreferences().getBoolean("first", true))
                this.moveTaskToBack(true);
            else
                return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


}
