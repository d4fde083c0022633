/*
 * Shows a login screen with a panning background, links to a separate login screen and a protocol
 * page, and buttons for WeChat, Weibo, QQ, Douban, Facebook and Twitter sign-in. Each platform
 * click first records thirdType (and for four platforms loginTypeName), then starts that
 * platform's authorization through LoginUtil or ShareSDKLoginUtil. The platform's callback copies
 * the id, token, name and avatar into the shared thirdRegister and sends them, with thirdType and
 * the app channel, to httpClient.loginThird. handleUser then routes the returned User to mobile
 * binding or the main tabs and closes this screen. initSdk, run from onCreate, creates the handler
 * and thirdRegister that every login path relies on.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.model.user.ThirdRegister;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.util.ChannelUtil;
import cc.zenrirex.app.util.LoginUtil;
import cc.zenrirex.app.util.ShareSDKLoginUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.panningview.PanningView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.twitter.Twitter;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;
import java.util.Map;

public class AMenuLoginActivity extends RxCoreActivity implements Handler.Callback {

    ImageView logoView;
    /**
     * Background view whose image is set and resumed in onResume and paused in onPause.
     */
    PanningView panningView;
    TextView loginView;
    Button registerButton;
    ImageView wechatButton;
    ImageView sinaButton;
    ImageView qqButton;
    ImageView doubanButton;
    ImageView twitterButton;
    TextView agreeView;

    /**
     * Created on the first Facebook or Twitter click and reused by later ones.
     */
    private ShareSDKLoginUtil shareLoginUtil;
    /**
     * Created in initSdk with this activity as callback and passed to each LoginUtil login call,
     * so any message it receives ends the progress dialog.
     */
    private Handler handler;
    /**
     * Shared login record: every callback overwrites its id, token, avatar, name and type, and
     * handleUser sets its first and bindMobile flags.
     */
    ThirdRegister thirdRegister;
    // Third-party platform code sent with the login request
    String thirdType = "0";

    /**
     * WeChat result handler; it ignores status, and unlike weiboListener it has no fallback, so
     * all four keys read below must be present in info.
     */
    private SocializeListeners.UMDataListener wechatListener = new SocializeListeners.UMDataListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(int status, Map<String, Object> info) {
            thirdRegister.setThirdPartId(info.get("openid").toString());
            // The unionid is stored as the authorization and is also sent as the token argument of
            // loginThird.
            thirdRegister.setAuthorization(info.get("unionid").toString());
            thirdRegister.setThirdPartAvatar(info.get("headimgurl").toString());
            thirdRegister.setThirdPartName(info.get("nickname").toString());
            thirdRegister.setThirdPartType(thirdType);

            // Only thirdType, chosen on click, tells the platforms apart.
            blockingSubscribe(httpClient.loginThird(thirdType, info.get("openid").toString(), info.get("unionid").toString(), info.get("nickname").toString(), info.get("headimgurl").toString(), ChannelUtil.getChannel(mContext)),
                            new ActionRespone<User>() {

                                @Override
                                public void onNext(User user) {
                                    handleUser(user);
                                }

                                @Override
                                public void onError(Errors errors) {
                                    toast(errors.getResponeMessage());
                                }
                            }
            );
        }
    };

    /**
     * Facebook and Twitter path: reads the stored identity from the platform's PlatformDb after
     * authorization, fills thirdRegister, then subscribes directly and dismisses the progress
     * dialog it shows in both onNext and onError.
     */
    private void loginWithPlatform(Platform platform) {
        PlatformDb db = platform.getDb();
        String thirdPartyToken = db.getToken();
        db.getUserGender();
        String logo = db.getUserIcon();
        String openId = db.getUserId();
        String nickName = db.getUserName();

        thirdRegister.setThirdPartId(openId);
        thirdRegister.setAuthorization(thirdPartyToken);
        thirdRegister.setThirdPartAvatar(logo);
        thirdRegister.setThirdPartName(nickName);
        thirdRegister.setThirdPartType(thirdType);

        showBlockingProgress(null);
        httpClient.loginThird(thirdType, db.getUserId(), db.getToken(), db.getUserName(), db.getUserIcon(), ChannelUtil.getChannel(mContext))
                .subscribe(new ActionRespone<User>(){

            @Override
            public void onError(Errors errors) {
                dismissBlockingProgress();
                toast(errors.getResponeMessage());
            }

            @Override
            public void onNext(User user) {
                dismissBlockingProgress();
                handleUser(user);
            }
        });
    }

    /**
     * Set only by the WeChat, Weibo, QQ and Douban clicks; weiboListener compares it with "qq",
     * and Facebook or Twitter clicks leave the previous value.
     */
    String  loginTypeName;


    /**
     * Shared by Weibo, QQ and Douban; it dismisses progress first and only logs in when status is
     * 200.
     */
    private SocializeListeners.UMDataListener weiboListener = new SocializeListeners.UMDataListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(int status, Map<String, Object> info) {
            dismissBlockingProgress();
            if (status == 200) {
                // A missing key makes info.get return null and toString throw
                // NullPointerException, which the catch turns into "" or, for QQ, the value
                // LoginUtil holds; e.g. a Weibo result with "uid" but no "screen_name" yields that
                // uid and an empty nickname.
                String openId;
                try{
                    // QQ takes openid (and, in the fallback, access_token) from LoginUtil's stored
                    // value rather than from info.
                    if(loginTypeName.equals("qq")){
                        openId = LoginUtil.getInstants().getValue().getString("openid");
                    }else{
                        openId = info.get("uid").toString();
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                    openId = "";
                    if(loginTypeName.equals("qq")){
                        openId = LoginUtil.getInstants().getValue().getString("openid");
                    }
                }

                String token;
                try{
                    token = info.get("access_token").toString();
                }catch (NullPointerException e){
                    e.printStackTrace();
                    token = "";
                    if(loginTypeName.equals("qq")){
                        token = LoginUtil.getInstants().getValue().getString("access_token");
                    }
                }

                String nickname ;
                try {
                    nickname = info.get("screen_name").toString();
                }catch (NullPointerException e){
                    e.printStackTrace();
                    nickname = "";
                }

                String avatar;
                try {
                    avatar = info.get("profile_image_url").toString();
                }catch (NullPointerException e){
                    e.printStackTrace();
                    avatar = "";
                }

                thirdRegister.setThirdPartId(openId);
                thirdRegister.setAuthorization(token);
                thirdRegister.setThirdPartAvatar(avatar);
                thirdRegister.setThirdPartName(nickname);
                thirdRegister.setThirdPartType(thirdType);

                blockingSubscribe(httpClient.loginThird(thirdType, openId, token, nickname, avatar, ChannelUtil.getChannel(mContext)),
                        new ActionRespone<User>() {

                    @Override
                    public void onNext(User user) {
                        handleUser(user);
                    }

                    @Override
                    public void onError(Errors errors) {
                        toast(errors.getResponeMessage());
                    }
                });
            }
        }
    };
    /**
     * A returning user (isFirst false) with a bound mobile goes to TabActivity with a fade; a
     * returning user without one, or any first-time user, goes to BindMobileActivity with request
     * code 13, after thirdRegister gets the first flag and bindMobile false or true respectively.
     */
    private void handleUser(User user) {
        if(!user.isFirst()){
            if(!user.isBindMobileNo()){
                thirdRegister.setFirst(user.isFirst());
                thirdRegister.setBindMobile(false);
                BindMobileActivity.launch(AMenuLoginActivity.this, 13);
            }else {
                Intent intent  = new Intent(AMenuLoginActivity.this, TabActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        }else{
            thirdRegister.setFirst(user.isFirst());
            thirdRegister.setBindMobile(true);
            BindMobileActivity.launch(AMenuLoginActivity.this, 13);
        }
        // Runs on every branch, so this screen is closed once a login result is handled.
        finish();
    }

    /**
     * Register and login both open the same LoginActivity.
     */
    void openRegister() {
        LoginActivity.startLoginActivity(AMenuLoginActivity.this);
    }

    void openLogin() {
        LoginActivity.startLoginActivity(AMenuLoginActivity.this);
    }

    /**
     * Opens the protocol page whose address comes from the url_procotol string resource.
     */
    void openProtocol() {
        WebActivity.start(mContext, getString(R.string.url_procotol), false);
    }

    /**
     * Dispatches on the clicked view's id; thirdType must be set here before authorization starts,
     * because the callbacks read it later.
     */
    protected void onOtherLoginClick(View view) {

        switch (view.getId()){
            case R.id.wechat:
                UMWXHandler  wxHandler = new UMWXHandler(AMenuLoginActivity.this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
                // If the WeChat client is missing, only a toast is shown and thirdType,
                // loginTypeName and the progress state stay unchanged.
                boolean clientInstalled = wxHandler.isClientInstalled();
                if (clientInstalled==false) {
                    ToastUtil.show(this, mContext.getString(R.string.no_weixin));
                } else {
                    thirdType  = "2";
                    loginTypeName = "weixin";
                    showBlockingProgress(null);
                    LoginUtil.getInstants().weixinLogin(AMenuLoginActivity.this, wechatListener, handler);
                }
                break;
            case R.id.sina:
                thirdType = "5";
                loginTypeName = "weibo";
                showBlockingProgress(null);
                LoginUtil.getInstants().weiboLogin(AMenuLoginActivity.this, weiboListener, handler);
                break;
            case R.id.qq:
                loginTypeName = "qq";
                thirdType = "1";
                // QQ and Douban reuse weiboListener; loginTypeName "qq" makes it read the openid
                // from LoginUtil.
                LoginUtil.getInstants().qqLogin(AMenuLoginActivity.this, weiboListener, handler);
                break;
            case R.id.douban:
                thirdType = "6";
                loginTypeName = "douban";
                LoginUtil.getInstants().doubanLogin(AMenuLoginActivity.this, weiboListener, handler);
                break;
            case R.id.facebook:
                // loginTypeName is not set here because loginWithPlatform does not read it.
                thirdType = "3";
                Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
                if(shareLoginUtil==null){
                    shareLoginUtil = new ShareSDKLoginUtil(mContext);
                }
                shareLoginUtil.authorize(facebook, new ShareSDKLoginUtil.ShareLoginLister(){
                    @Override
                    public void onComplete(String plat, HashMap<String, Object> res) {
                        // The platform is looked up again by the name the callback reports, then
                        // its PlatformDb supplies the login data.
                        loginWithPlatform(ShareSDK.getPlatform(plat));
                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
            case R.id.twitter:
                thirdType = "4";
                Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
                if(shareLoginUtil==null){
                    shareLoginUtil = new ShareSDKLoginUtil(mContext);
                }

                shareLoginUtil.authorize(twitter, new ShareSDKLoginUtil.ShareLoginLister(){
                    @Override
                    public void onComplete(String plat, HashMap<String, Object> res) {
                        loginWithPlatform(ShareSDK.getPlatform(plat));
                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
        }
    }
    /**
     * Launches this screen from any activity with a plain intent.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, AMenuLoginActivity.class);
        activity.startActivity(i);
    }
    /**
     * Must run before any login click, since thirdRegister and handler stay null until it does.
     */
    public void initSdk(){

        ShareSDK.initSDK(this);
        handler = new Handler(this);
        thirdRegister = new ThirdRegister();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to LoginUtil, so the platform logins it started can
        // receive their results here.
        LoginUtil.getInstants().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set to the current activity in each onCreate and not cleared anywhere in this class.
     */
    public static AMenuLoginActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amenu_login);
        instance = this;
        initSdk();
        // Underlines the login link and the agreement text.
        loginView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any open progress dialog when the screen leaves the foreground and stops the
        // background panning.
        dismissBlockingProgress();
        panningView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The image is set again on each resume before panning restarts.
        panningView.setImageResource(R.drawable.register_background);
        panningView.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean handleMessage(Message msg) {
        dismissBlockingProgress();
        return false;
    }
}
