package cc.zenrirex.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.camera.CameraManager;
import cc.zenrirex.app.manager.discover.DiscoverManager;
import cc.zenrirex.app.manager.fly.FlyManager;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.login.LoginManager;
import cc.zenrirex.app.manager.me.MeManager;
import cc.zenrirex.app.manager.message.MsgManager;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.manager.login.vo.SnsBean;
import cc.zenrirex.app.model.LoginUser;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ImageLoaderFactory;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The application: image loader set-up, the logged-in LoginUser of the older screens (kept as JSON in
 * the preferences so it survives a restart) and the post-sending notifications.
 */
public class MainApp extends Application {
    private static final String LOGIN_USER_KEY = "userPreferences.login_user";
    private static final String CHANNEL_ID = "post";
    private static final int POST_NOTIFICATION_ID = 1;
    private static MainApp instance;

    public static DisplayImageOptions avatarOptions;
    public static DisplayImageOptions avatarDisplayOptions;
    public static DisplayImageOptions imageOptions;
    public static DisplayImageOptions displayOptions;

    private LoginUser user;
    private boolean servicesStarted;

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        init();
        startServicesIfAllowed();
    }

    /**
     * Sets up screen metrics, the HTTP clients, the managers on their event buses, the IM events, the
     * image loader and its display options; later calls do nothing more.
     */
    public void init() {
        LocalDisplay.init(this);
        Constant.screenWidth = CommonUtil.getScreenWidth(this);
        Constant.screenHeight = CommonUtil.getScreenHeight(this);
        HttpClient.getInstance().init(this);
        NetClient.getInstance().init(this);
        registerManagers();
        RongCloudEvent.initialize(this);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderFactory.getImageLoaderConfiguration(this));
        }
        if (avatarOptions == null) {
            avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar_default)
                    .showImageForEmptyUri(R.drawable.avatar_default).showImageOnFail(R.drawable.avatar_default)
                    .cacheInMemory(true).cacheOnDisk(true).build();
            avatarDisplayOptions = avatarOptions;
            displayOptions = avatarOptions;
            imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_default)
                    .showImageOnFail(R.drawable.loading_default).cacheInMemory(true).cacheOnDisk(true).build();
        }
    }

    /** Starts the app's services once the user has accepted the privacy notice. */
    public void startServicesIfAllowed() {
        if (servicesStarted || PreferencesHelper.isFirstShowNoticeInfo(this)
                || PreferencesHelper.getNoticeInfoVersion(this) < 2) {
            return;
        }
        servicesStarted = true;
        MainIntentService.startInitService(this);
    }

    public SharedPreferences getPreferences() {
        return PreferencesHelper.getPreferences(this);
    }

    /**
     * The logged-in user, or null when nobody is logged in or it was not restored yet. (There is no
     * getUser(): android-all's ContextWrapper.getUser() returns a UserHandle.)
     */
    public LoginUser getLoginUser() {
        if (user == null && UserHelper.getInstance().isLoggedIn()) {
            // signed in through the app's login screen (UserHelper): the same account for the older screens
            LoginUser signedIn = new LoginUser();
            signedIn.setUid(Integer.parseInt(UserHelper.getInstance().getUid()));
            signedIn.setToken(UserHelper.getInstance().getUser().getToken());
            signedIn.setUserName(UserHelper.getInstance().getUser().getNickName());
            signedIn.setAvatar(UserHelper.getInstance().getUser().getAvatar());
            return signedIn;
        }
        return user;
    }

    /** Reads the saved login user back from the preferences. */
    public void restoreUser() {
        String json = getPreferences().getString(LOGIN_USER_KEY, null);
        user = json == null ? null : GsonUtils.newInstance().fromJson(json, LoginUser.class);
    }

    public void loadUser() {
        restoreUser();
    }

    /** Keeps the account a login or register returned as the logged-in user, and saves it. */
    public void saveLoginInfo(SnsBean bean) {
        user = new LoginUser(bean.getUid(), bean.getToken(), bean.getUserName(), bean.getEmail(), bean.getAvatar(),
                bean.getRegisterType(), bean.getFollowingNumber(), bean.getFollowerNumber(), bean.getTagNumber(),
                bean.getIsFind(), bean.getLocation(), bean.getDescription(), bean.getPostCount(), bean.getLikeCount(),
                bean.getWishCount(), bean.getStopbyCount(), bean.getIsWeiboBound(), bean.getIsQQBound(),
                bean.getIsDoubanBound(), bean.getIsWeiXinBound(), bean.getUserSkin(), bean.getTelephone(),
                bean.getNewLikeCount(), bean.getNewCommentCount(), bean.getNewNoticeCount(), bean.getNewNotifyCount(),
                bean.getNewTotalCount());
        getPreferences().edit().putString(LOGIN_USER_KEY, GsonUtils.newInstance().toJson(user)).apply();
    }

    public void setSnsBean(SnsBean bean) {
        saveLoginInfo(bean);
    }

    public void showSendingNotification() {
        showPostNotification(R.string.post_sending, true);
    }

    public void showSendSuccessNotification() {
        showPostNotification(R.string.post_send_success, false);
    }

    public void showSendFailedNotification() {
        showPostNotification(R.string.post_send_failed, false);
    }

    private void showPostNotification(int textId, boolean ongoing) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(ongoing ? android.R.drawable.stat_sys_upload : android.R.drawable.stat_sys_upload_done)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(textId))
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        manager.notify(POST_NOTIFICATION_ID, builder.build());
    }

    /** Sends a new post: HomeManager uploads it and posts NewPostResponseError if that fails. */
    public void submitPost(cc.zenrirex.app.manager.home.HomeManager.NewPostRequest request) {
        de.greenrobot.event.EventBus.getDefault().post(request);
    }

    /** The managers answer the requests the screens post: the newer ones on EventBus 3, the rest (and AlbumManager and HomeManager too) on EventBus 2. */
    private void registerManagers() {
        for (Object manager : new Object[]{AlbumManager.getInstance(this), HomeManager.getInstance(this)}) {
            if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(manager)) {
                org.greenrobot.eventbus.EventBus.getDefault().register(manager);
            }
        }
        for (Object manager : new Object[]{AlbumManager.getInstance(this), HomeManager.getInstance(this), CameraManager.getInstance(this), DiscoverManager.getInstance(this),
                FlyManager.getInstance(this), LoginManager.getInstance(this), MeManager.getInstance(this),
                MsgManager.getInstance(this), UserManager.getInstance(this)}) {
            if (!de.greenrobot.event.EventBus.getDefault().isRegistered(manager)) {
                de.greenrobot.event.EventBus.getDefault().register(manager);
            }
        }
    }

    /** Binds the push alias to the logged-in uid once. */
    public void bindPushAlias() {
        if (UserHelper.getInstance().isLoggedIn() && !PreferencesHelper.hasBindAlias(this)
                && PushManager.getInstance().bindAlias(this, UserHelper.getInstance().getUid())) {
            PreferencesHelper.setBindAliasTrue(this);
        }
    }

    /** Connects the IM client; on success the IM listeners are registered. */
    public void connectRongIM(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                if (RongCloudEvent.getInstance() != null) {
                    RongCloudEvent.getInstance().registerListeners();
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
    }

    /** Push pass-through payloads come here from the push service and open, on the main thread, the screen they name. */
    public static void sendPushMessage(android.os.Message message) {
        new android.os.Handler(android.os.Looper.getMainLooper(), msg -> {
            // the payload goes to GetuiReceiver as the SDK's payload broadcast (action 10001) would bring it
            android.content.Intent push = new android.content.Intent().putExtra("action", 10001)
                    .putExtra("payload", ((com.igexin.sdk.message.GTTransmitMessage) msg.obj).getPayload());
            new cc.zenrirex.app.receiver.GetuiReceiver().onReceive(getInstance(), push);
            return true;
        }).sendMessage(message);
    }

    /** What LoadResActivity runs once the secondary dex files are installed: the app's set-up. */
    public void initAfterDexLoaded(android.app.Application application) {
        init();
    }
}
