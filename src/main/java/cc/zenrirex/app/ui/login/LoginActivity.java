/*
 * Runs a combined login and registration screen. Mode 1 posts a LoginRequest, and mode 2 checks
 * the input first and then posts a RegisterRequest, both on EventBus. Third-party sign-ins go
 * through LoginUtil with two UMDataListener callbacks that post an SnsRequest. Replies come back
 * to the onEventMainThread handlers, which dismiss the progress modal. On success they save the
 * returned SnsBean through MainApp, rewrite the location cache and move on to TabActivity or
 * InterestActivity. Coordinates come from BaseActivity.currentLocation and fall back to the string
 * "0" when it is null.
 */
package cc.zenrirex.app.ui.login;

import cc.zenrirex.app.manager.login.LoginManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.db.dao.impl.LocationCacheDaoImpl;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.login.LoginManager.LoginRequest;
import cc.zenrirex.app.manager.login.LoginManager.LoginResponse;
import cc.zenrirex.app.manager.login.LoginManager.LoginResponseError;
import cc.zenrirex.app.manager.login.LoginManager.RegisterRequest;
import cc.zenrirex.app.manager.login.LoginManager.RegisterResponse;
import cc.zenrirex.app.manager.login.LoginManager.RegisterResponseError;
import cc.zenrirex.app.manager.login.LoginManager.SnsResponse;
import cc.zenrirex.app.manager.login.LoginManager.SnsResponseError;
import cc.zenrirex.app.manager.login.vo.SnsBean;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.L;
import cc.zenrirex.app.util.LoginUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.umeng.socialize.controller.listener.SocializeListeners;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.Map;

/**
 * Implements Handler.Callback so that the Handler built in initView delivers its messages to
 * handleMessage, which closes the progress modal.
 */
public class LoginActivity extends EventActivity implements Handler.Callback {

    /**
     * btnLeft opens password recovery and is visible only in login mode; btnRight switches between
     * the two modes.
     */
    Button btnLeft;

    Button btnRight;

    EditText editUserName;

    EditText editPwd;

    View viewLine;

    /**
     * The confirmation field and viewLine are visible only in mode 2, and only mode 2 compares the
     * confirmation with editPwd.
     */
    EditText editPwsAgain;

    TextView txtSure;

    TextView txtRule;

    // 1: login, 2: register
    private int mode = 1;

    /**
     * Built in initView and passed to every LoginUtil sign-in call; onDestroy sets it back to
     * null.
     */
    private Handler handler;

    /**
     * Set before each third-party login starts. The listeners read it to tag the SnsRequest, and
     * ThirdPartyDataListener uses it to decide where QQ values come from.
     */
    String loginType;


    /**
     * Used only for WeChat; its onStart shows the progress modal itself.
     */
    private SocializeListeners.UMDataListener weixinListener = new WeixinDataListener(this);

    /**
     * Shared by Weibo, QQ and Douban, so it reads loginType to tell the platforms apart.
     */
    private SocializeListeners.UMDataListener thirdPartyListener = new ThirdPartyDataListener(this);

    /**
     * btnLeft opens ForgetPwdActivity, passes the current mode and closes this screen. btnRight
     * flips the mode: 1 becomes 2, and any other value becomes 1.
     */
    void onTabClick(View view) {

        switch (view.getId()) {
            case R.id.btnLeft:
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                intent.putExtra(Constant.EXTRA_LOGIN_MODE, mode);
                startActivity(intent);
                finish();
                // Runs right after startActivity and finish so the slide animation replaces the
                // default transition.
                overridePendingTransition(R.anim.slide_push_in_right, R.anim.slide_push_out_left);
                break;
            case R.id.btnRight:
                if (mode == 1) {
                    mode = 2;
                } else {
                    mode = 1;
                }
                updateModeView(true);
                break;
        }

    }

    void onCloseClick() {
        openMenuLogin();
    }

    /**
     * loginType is set before each LoginUtil call because the listeners read it when the result
     * arrives. The WeChat branch shows no modal here because WeixinDataListener.onStart does that;
     * the other three show it now, since ThirdPartyDataListener.onStart is empty.
     */
    protected void onOtherLoginClick(View view) {

        switch (view.getId()) {
            case R.id.btnWeixin:
                loginType = "weixin";
                LoginUtil.getInstants().weixinLogin(LoginActivity.this, weixinListener, handler);
                break;
            case R.id.btnSina:
                loginType = "weibo";
                ProgressModal.getInstance().show(getWindow(), R.string.Logging_now);
                LoginUtil.getInstants().weiboLogin(LoginActivity.this, thirdPartyListener, handler);
                break;
            case R.id.btnQQ:
                loginType = "qq";
                ProgressModal.getInstance().show(getWindow(), R.string.Logging_now);
                LoginUtil.getInstants().qqLogin(LoginActivity.this, thirdPartyListener, handler);
                break;
            case R.id.btnDouban:
                ProgressModal.getInstance().show(getWindow(), R.string.Logging_now);
                loginType = "douban";
                LoginUtil.getInstants().doubanLogin(LoginActivity.this, thirdPartyListener, handler);
                break;
        }
    }

    /**
     * Nothing is sent without a network connection. Login mode posts the username and password
     * with no client-side checks. Register mode runs three checks in order and stops at the first
     * one that fails: the username must be an email or a mobile number, the two passwords must
     * match, and the password length must be between 6 and 16.
     */
    void submitForm() {

        SoftInputUtil.hideKeyBoard(this);


        String lat = "0";
        String lon = "0";

        if (!CommonUtil.checkNetState(this)) {
            ToastUtil.showNotNetwork(this);
            return;
        }

        // Coordinates are used only by the register request; a login request carries none.
        if (BaseActivity.currentLocation != null) {
            lat = "" + BaseActivity.currentLocation.getLatitude();
            lon = "" + BaseActivity.currentLocation.getLongitude();
        }
        if (mode == 1) {

            ProgressModal.getInstance().show(getWindow(), R.string.Logging_now);
            EventBus.getDefault().post(new LoginManager.LoginRequest(editUserName.getText().toString(), editPwd.getText().toString(), Constant.APP_KEY));
        } else {
            if (!RegexUtils.checkEmail(editUserName.getText().toString()) && !RegexUtils.checkMobile(editUserName.getText().toString())) {
                ToastUtil.show(this, R.string.regist_fail_email_tip);
                return;
            }

            if (!editPwd.getText().toString().equals(editPwsAgain.getText().toString())) {
                ToastUtil.show(this, R.string.pwd_input_differ);
                return;
            }

            // Both ends of the range are allowed: 5 characters are rejected, while 6 and 16 are
            // accepted. The match was checked first, so testing editPwd also covers the
            // confirmation.
            if ((editPwd.getText().toString().length() < 6) || (editPwd.getText().toString().length() > 16)) {
                ToastUtil.show(this, R.string.pwd_input_error);
                return;
            }
            ProgressModal.getInstance().show(getWindow(), R.string.txt_regist_now);
            // The password is taken from editPwsAgain, which equals editPwd once the match check
            // has passed.
            EventBus.getDefault().post(new LoginManager.RegisterRequest(editUserName.getText().toString(), editPwsAgain.getText().toString(), lat, lon, Constant.APP_KEY));

        }

    }

    /**
     * Opens the guide page in WebActivity with sharing turned off.
     */
    void openRuleWeb() {
        Intent intent = new Intent(LoginActivity.this, WebActivity.class);
        intent.putExtra("url", getString(R.string.shequ_guide_url));
        intent.putExtra("isShare", false);
        startActivity(intent);
    }

    /**
     * Every mode switch clears all three inputs. Mode 1 shows the recovery button and hides the
     * confirmation row; mode 2 does the reverse. Any other mode value only clears the fields.
     */
    private void updateModeView(boolean isShowAnim) {

        editUserName.setText("");
        editPwd.setText("");
        editPwsAgain.setText("");

        if (mode == 1) {

            btnLeft.setVisibility(View.VISIBLE);
            btnRight.setBackgroundResource(R.drawable.btn_reg);
            txtSure.setText(getString(R.string.login_now));

            viewLine.setVisibility(View.GONE);
            editPwsAgain.setVisibility(View.GONE);
        } else if (mode == 2) {

            btnLeft.setVisibility(View.GONE);
            btnRight.setBackgroundResource(R.drawable.btn_login);
            txtSure.setText(getString(R.string.reg_now));

            viewLine.setVisibility(View.VISIBLE);
            editPwsAgain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {


        // The starting mode comes from the launching intent and defaults to login (1).
        mode = getIntent().getIntExtra(Constant.EXTRA_LOGIN_MODE, 1);

        // setFlags replaces the paint's flags, leaving only the underline flag set.
        txtRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        updateModeView(false);

        // The Handler is tied to the looper of the thread running initView and uses this activity
        // as its callback.
        handler = new Handler(LoginActivity.this);

    }

    @Override
    public int getLayout() {
        return R.layout.login_activity_login;
    }

    /**
     * Any message closes the progress modal. Returning false lets the Handler's own handleMessage
     * run afterwards.
     */
    @Override
    public boolean handleMessage(Message message) {
        ProgressModal.getInstance().dismiss();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Only queued messages whose what value is 0 are removed before the reference is
            // dropped.
            handler.removeMessages(0);
        }
        handler = null;
    }

    /**
     * Shared by the close button and the back key. It opens MenuLoginActivity with a push-up
     * animation and finishes this screen.
     */
    private void openMenuLogin(){
        Intent intent = new Intent(this, MenuLoginActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    /**
     * Whatever the "first" preference holds, the main tabs screen is started and this one is
     * finished.
     */
    private void enterMainTab() {

        if (MainApp.getInstance().getPreferences().getBoolean("first", true)) {
            startActivity(new Intent(this, TabActivity.class));
            finish();
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else {

            Intent intent = new Intent(this, TabActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }


    /**
     * Status 0 means success, and the data is cast to SnsBean. Any other status shows the server's
     * error text, and the user stays on this screen.
     */
    public void onEventMainThread(LoginManager.RegisterResponse event) {
        ProgressModal.getInstance().dismiss();
        if (event.getDataResponse().getStatus() == 0) {

            MainApp.getInstance().saveLoginInfo((SnsBean) event.getDataResponse().getData());

            try {
                // Reads every cached location row and saves them back. A SQLException is only
                // printed, so navigation still goes ahead.
                LocationCacheDaoImpl.getInstance().saveAll(LocationCacheDaoImpl.getInstance().getAll());
            } catch (SQLException e) {
                e.printStackTrace();
            }


            Intent intent = new Intent(LoginActivity.this, InterestActivity.class);
            // CLEAR_TASK only takes effect together with NEW_TASK. The existing task is wiped, so
            // pressing back from InterestActivity does not come back to login.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            // InterestActivity receives the new account's uid and token as extras.
            intent.putExtra(Constant.EXTRA_UID, ((SnsBean) event.getDataResponse().getData()).getUid());
            intent.putExtra(Constant.EXTRA_TOKEN, ((SnsBean) event.getDataResponse().getData()).getToken());
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_push_in_right, R.anim.slide_push_out_left);

        } else {

            ToastUtil.show(LoginActivity.this, event.getDataResponse().getError());
        }
    }

    /**
     * A failed registration request shows its error text as a toast.
     */
    public void onEventMainThread(LoginManager.RegisterResponseError event) {
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(LoginActivity.this, event.getError());
    }

    /**
     * A successful login saves the account, rewrites the location cache and goes to the main tabs.
     * A non-zero status shows the server's error text.
     */
    public void onEventMainThread(LoginManager.LoginResponse event) {
        ProgressModal.getInstance().dismiss();
        if (event.getDataResponse().getStatus() == 0) {

            MainApp.getInstance().saveLoginInfo((SnsBean) event.getDataResponse().getData());

            try {
                LocationCacheDaoImpl.getInstance().saveAll(LocationCacheDaoImpl.getInstance().getAll());
            } catch (SQLException e) {
                e.printStackTrace();
            }

            enterMainTab();


        } else {
            ToastUtil.show(LoginActivity.this, event.getDataResponse().getError());
        }
    }

    public void onEventMainThread(LoginManager.LoginResponseError event) {
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(LoginActivity.this, event.getError());
    }

    /**
     * A type of "login" means the third-party account already existed, so the user goes to the
     * main tabs. Any other type is handled like a new registration and opens InterestActivity. A
     * non-zero status only closes the modal and shows no message.
     */
    public void onEventMainThread(LoginManager.SnsResponse event) {
        ProgressModal.getInstance().dismiss();
        if (event.getDataResponse().getStatus() == 0) {

            MainApp.getInstance().saveLoginInfo((SnsBean) event.getDataResponse().getData());

            try {
                LocationCacheDaoImpl.getInstance().saveAll(LocationCacheDaoImpl.getInstance().getAll());
            } catch (SQLException e) {
                e.printStackTrace();
            }


            if (((SnsBean) event.getDataResponse().getData()).getType().equals("login")) {
                enterMainTab();
            } else {
                Intent intent = new Intent(LoginActivity.this, InterestActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constant.EXTRA_UID, ((SnsBean) event.getDataResponse().getData()).getUid());
                intent.putExtra(Constant.EXTRA_TOKEN, ((SnsBean) event.getDataResponse().getData()).getToken());
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_push_in_right, R.anim.slide_push_out_left);
            }

        }
    }

    /**
     * A third-party login failure only closes the modal; the user sees no message.
     */
    public void onEventMainThread(LoginManager.SnsResponseError event) {
        ProgressModal.getInstance().dismiss();
    }

    /**
     * Back is consumed and returns to MenuLoginActivity. Every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openMenuLogin();
            flag = true;
        }else{
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Holds the activity so it can read loginType and show the modal and toasts. onComplete
     * ignores the status code and always tries to post a request.
     */
    static class WeixinDataListener implements SocializeListeners.UMDataListener {

        final LoginActivity activity;

        WeixinDataListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            ProgressModal.getInstance().show(this.activity.getWindow(), R.string.Logging_now);
        }

        @Override
        public void onComplete(int status, Map<String, Object> map) {
            // Uses the same "0" fallback as submitForm when no location is known.
            String lat = "0";
            String lon = "0";
            if(BaseActivity.currentLocation != null) {
                lat = BaseActivity.currentLocation.getLatitude() + "";
                lon = BaseActivity.currentLocation.getLongitude() + "";
            }

            try {
                // If openid, unionid, nickname or headimgurl is missing, toString throws. The catch
                // shows a toast, closes the modal and posts no request.
                EventBus.getDefault().post(new LoginManager.SnsRequest(this.activity.loginType, map.get("openid").toString(), map.get("unionid").toString(), map.get("nickname").toString(), map.get("headimgurl").toString(), lat, lon, Constant.APP_KEY));
            } catch (NullPointerException e) {
                ToastUtil.show(this.activity, "未知错误!");
                ProgressModal.getInstance().dismiss();
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts an SnsRequest only when status is 200; any other status just closes the modal. Each
     * field is read in its own try block, so a missing key leaves that field as "" without
     * stopping the others. For example, a Weibo result with no profile_image_url is still posted,
     * with an empty avatar.
     */
    static class ThirdPartyDataListener
      implements SocializeListeners.UMDataListener
    {
      final LoginActivity activity;

      ThirdPartyDataListener(LoginActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public void onComplete(int status, Map<String, Object> info)
      {
        String lat = "0";
        String lon = "0";
        if (BaseActivity.currentLocation != null)
        {
          lat = "" + BaseActivity.currentLocation.getLatitude();
          lon = "" + BaseActivity.currentLocation.getLongitude();
        }
        if (status == 200)
        {
          String uid = "";
          String token = "";
          String name = "";
          String avter = "";
          try
          {
            // For QQ the uid is read from LoginUtil's stored value under "openid", not from the
            // map. Every other platform uses the map's "uid" entry.
            if (activity.loginType.equals("qq"))
              uid = LoginUtil.getInstants().getValue().getString("openid");
            else
              uid = info.get("uid").toString();
          }
          catch (NullPointerException e)
          {
            e.printStackTrace();
            if (activity.loginType.equals("qq"))
              uid = LoginUtil.getInstants().getValue().getString("openid");
          }

          try
          {
            // If "access_token" is missing from the map, only QQ falls back to the stored value;
            // other platforms send "".
            token = info.get("access_token").toString();
          }
          catch (NullPointerException e)
          {
            e.printStackTrace();
            if (activity.loginType.equals("qq"))
              token = LoginUtil.getInstants().getValue().getString("access_token");
          }

          try
          {
            name = info.get("screen_name").toString();
          }
          catch (NullPointerException e)
          {
            e.printStackTrace();
          }

          try
          {
            avter = info.get("profile_image_url").toString();
          }
          catch (NullPointerException e)
          {
            e.printStackTrace();
          }

          L.i("LoginActivityuid" + uid);
          // Here the second and third arguments carry the uid and access token, while the WeChat
          // listener puts its openid and unionid in the same places.
          EventBus.getDefault().post(new LoginManager.SnsRequest(activity.loginType, uid, token, name, avter, lat, lon, Constant.APP_KEY));
        }
        else
        {
          ProgressModal.getInstance().dismiss();
        }
      }

      /**
       * Left empty because onOtherLoginClick has already shown the modal for these platforms.
       */
      @Override
      public void onStart()
      {
      }
    }
}
