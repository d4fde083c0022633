package cc.zenrirex.app.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.ShareActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.activities.video.VideoEditorActivity;
import cc.zenrirex.app.async_tasks.ShareVideoAsyncTask;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.dialog.MaterialPopupsDialog;
import cc.zenrirex.app.event.HomeUserCardEvent;
import cc.zenrirex.app.fragments.home.HomePageFragment;
import cc.zenrirex.app.fragments.home.TabInterface;
import cc.zenrirex.app.fragments.user.UserFragment;
import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.manager.user.vo.MaterialsResponse;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.LoginOut;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.SplishData;
import cc.zenrirex.app.model.UserRealAuth;
import cc.zenrirex.app.model.ad.AdRespone;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.event.DeepLinkEvent;
import cc.zenrirex.app.model.gift.GiftBean;
import cc.zenrirex.app.model.home.LaunchList;
import cc.zenrirex.app.model.home.UserHomeInfo;
import cc.zenrirex.app.model.im.MessageResponse;
import cc.zenrirex.app.model.message.ImMsgCountResponse;
import cc.zenrirex.app.model.message.MsgCount;
import cc.zenrirex.app.model.message.UserMsgCountResponse;
import cc.zenrirex.app.model.mission.MissionDetailsBean;
import cc.zenrirex.app.model.push.PostPushRequest;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.model.user.SettingResponse;
import cc.zenrirex.app.model.user.UserHome;
import cc.zenrirex.app.model.user.UserHomeRespone;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.service.GetuiIntentService;
import cc.zenrirex.app.service.GetuiPushService;
import cc.zenrirex.app.ui.ad.view.VideoAwardDialog;
import cc.zenrirex.app.ui.game.GameActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.ui.message.MessageFragment;
import cc.zenrirex.app.ui.mission.MissionActivity;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.spine.MakeSpineActivity;
import cc.zenrirex.app.ui.spine.SpineMainActivity;
import cc.zenrirex.app.ui.spine.SpinePageTypeEnum;
import cc.zenrirex.app.ui.spine.SpineUtil;
import cc.zenrirex.app.ui.spine.view.CreateSpineTipDialog;
import cc.zenrirex.app.ui.spine.view.SpinePassTimeDialog;
import cc.zenrirex.app.update.UpdateAgent;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.NoticeInfoDialog;
import cc.zenrirex.app.views.TabControlView;
import cc.zenrirex.app.views.game.GameRestartLayout;
import cc.zenrirex.app.views.gift.GiftLayout;
import cc.zenrirex.app.views.guide.HomeGuideLayout;
import cc.zenrirex.app.views.guide.MissionGuide;
import cc.zenrirex.app.views.guide.SignGuideDialog;
import cc.zenrirex.app.views.user.UserCardLayout;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.core.common.utils.ActivityTack;
import cc.zenrirex.gallery.ImageBuilder;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Deep-link paths are matched in init by substring of the "deep_link_uri" extra: imageSourceSelect
 * opens the image picker, videoSourceSelect the video picker, and attention only selects tab 1.
 */
@DeepLink({"zenrirex://imageSourceSelect", "zenrirex://videoSourceSelect", "zenrirex://attention"})
public class TabActivity extends RxCoreActivity implements TabControlView.OnTabChangeListener {

    /** Whether a TabActivity lives: screens opened from outside start it on their way back. */
    public static boolean isRunning;
    /** A post was handed to MainApp.submitPost and has not been answered yet. */
    public static boolean newPostSubmitted;

    // CLEAR_TOP closes activities stacked above an existing TabActivity so it comes back to the
    // front.
    public static void openTabActivity(Activity activity) {
        Intent intent = new Intent(activity, TabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    // The splash data is read only in onCreate; a running instance that gets this intent through
    // onNewIntent does not act on it.
    public static void openTabActivityWithSplash(Activity activity, SplishData splishData) {
        Intent intent = new Intent(activity, TabActivity.class);
        intent.putExtra("splishData", (Parcelable) splishData);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @BindView(R.id.tab_control)
    public TabControlView tabControl;
    @BindView(R.id.tabbar_camera)
    public ImageView tabbar_camera;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.view_userCard)
    public UserCardLayout viewUserCard;
    @BindView(R.id.view_gameRestart)
    public GameRestartLayout viewGameRestart;
    @BindView(R.id.view_guide)
    public HomeGuideLayout guideLayout;
    @BindView(R.id.view_missionGuide)
    public MissionGuide viewMissionGuide;
    @BindView(R.id.view_gift)
    public GiftLayout viewGift;

    public HomePageFragment homePageFragment;
    public MessageFragment messageFragment;
    public UserFragment userFragment;
    public FragmentManager fragmentManager;

    // "首页"的未读新帖数
    public int newPostCount = 0;
    public int lastTabIndex = 0;
    public boolean shouldRefresh = false;
    public Bundle savedState;

    // Set by the first back press and cleared by exitHandler two seconds later; a second press
    // while it is true closes every tracked activity.
    public boolean exitPending;// 准备退出
    // Any message clears the flag. exit posts the only one, and onDestroy removes any still
    // pending.
    public Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        // Kept so init can restore the selected tab from "currentIndex".
        savedState = savedInstanceState;
        setContentView(R.layout.activity_tab);
        fragmentManager = getSupportFragmentManager();
        // 是否登录了
        if (!UserHelper.getInstance().isLoggedIn()) {
            // 未登录
            startActivity(new Intent(this, InitActivity.class));
            finish();
        }
        setVolumeControlStream(AudioManager.STREAM_SYSTEM);
        // Bind & Start core service
        Intent intent = new Intent(mContext, CoreService.class);
        // Unbound in onDestroy. coreService stays null until onServiceConnected fires, so
        // sendPostPush drops requests made before then.
        bindService(intent, coreConnection, Context.BIND_AUTO_CREATE);

        // init reads savedState, so it must follow the assignment above; the splash link below is
        // handled after the first tab is shown.
        init();

        //开屏
        SplishData splishData = (SplishData) getIntent().getParcelableExtra("splishData");
        if (splishData != null) {
            handleSplashLink(splishData);
        }
        // The notice check runs two seconds after creation, after any splash target launched
        // above.
        rlContainer.postDelayed(() -> TabActivity.this.showNoticeDialog(), 2000);
    }

    public void init() {
        if (null != savedState) {
            // Key written in onSaveInstanceState; without it the field keeps its default, the home
            // tab (1).
            currentTab = savedState.getInt("currentIndex", 1);
        }


        // Unregistered in onDestroy. EventBus throws when the same object registers twice, so init
        // must run only once per instance.
        EventBus.getDefault().register(this);
        tabControl.setTabChangeListener(this);
        // Runs 50 ms later on the main thread, after onCreate has returned.
        tabControl.postDelayed(() -> checkAppUpdate(), 50);
        setupRongIM();
        getAdList();
        loadSplashList();
        // 初始化个推SDK
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
        // 注册intentService
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);
        PushManager.getInstance().turnOnPush(mContext);

        MainApp.getInstance().bindPushAlias();
        Intent intent = getIntent();
        // Only intents flagged as deep links are inspected. The picker actions start right away
        // while the tab below is still shown; "attention" only changes which tab is selected.
        boolean isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false);
        if (isDeepLink) {
            String url = intent.getExtras().getString("deep_link_uri");
            if (url.contains("imageSourceSelect")) {
                onImageClick();
            } else if (url.contains("videoSourceSelect")) {
                openVideoSource();
            } else if (url.contains("attention")) {
                currentTab = 1;
            }
        }
        // Tab bar and fragment container are set from the same index so they agree after a restore
        // or deep link.
        tabControl.setCurrentTab(currentTab);
        showTab(currentTab);

        loadSelfHome();
        setupUserCardCallbacks();
        setupGiftLayout();
        getJwt();
        // silent is true here, so this call shows no expired-item dialog and loads no guide; the
        // non-silent call comes later from the popup chain.
        loadDressedProducts(true);
        getUserRealAuth();//完成实名信息
    }

    // Badges are refreshed from the cached counts before the update check starts.
    private void checkAppUpdate() {
        refreshMsgBadge();
        UpdateAgent.checkUpdate(TabActivity.this);
    }

    public int currentTab = 1; // 当前activity显示的tab

    /**
     * Fragment切换
     *
     * @param position index
     */
    public void showTab(int position) {
        // The transaction is committed only in the fragment cases 1, 3 and 4; for 0 and 2 the hide
        // calls are never applied, so the visible fragment and currentTab stay as they were.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(ft);
        switch (position) {
            case 0:
                // The same action runs on grant and on denial; openSpineEntry ignores the list, so
                // the spine screen opens either way.
                Action<List<String>> action = permissions -> openSpineEntry(permissions);
                AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                        .onGranted(action).onDenied(action).start();
                break;
            case 1:
                currentTab = 1;
                tabControl.setCurrentTab(1);
                // Each fragment is added once and afterwards only shown or hidden; newPostCount is
                // reset only on this first creation.
                if (homePageFragment == null) {
                    newPostCount = 0;
                    homePageFragment = HomePageFragment.newInstance();
                    homePageFragment.setTabInterface(new TabInterface() {
                        @Override
                        public void onTabShow() {

                        }

                        @Override
                        public void onTabHide() {

                        }
                    });
                    ft.add(R.id.fl_contains, homePageFragment);
                } else {
                    ft.show(homePageFragment);
                }
                // finish refreshing tab's badge
                tabControl.clearHomeBadge();
                ft.commit();
                break;
            case 2:
                // Opens a separate screen; the selected tab does not move to 2.
                GameActivity.startGame(this);

                break;
            case 3:
                currentTab = 3;
                tabControl.setCurrentTab(3);
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    ft.add(R.id.fl_contains, messageFragment);
                } else {
                    ft.show(messageFragment);
                }
                ft.commit();
                break;
            case 4:
                currentTab = 4;
                tabControl.setCurrentTab(4);
                if (userFragment == null) {
                    userFragment = UserFragment.newInstance();
                    ft.add(R.id.fl_contains, userFragment);
                } else {
                    ft.show(userFragment);
                }
                ft.commit();
                break;
        }
    }

    @OnClick
    public void onImageClick() {
        // Request code 4; its results are handled at the top of onActivityResult.
        UIhelper.intoCamare(this, false, true, 10240, 1, 4);
    }

    // Below Android 6.0 storage is granted at install, so the picker opens without a runtime
    // request; both paths use request code 5.
    public void openVideoSource() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                    .onGranted(permissions -> openImageBuilder(permissions))
                    .onDenied(permissions -> onCameraPermissionDenied(permissions))
                    .start();
        } else {
            ImageBuilder.from(TabActivity.this)
                    .choose()
                    .multiple(true)
                    .includeVideo(true)
                    .sizeRange(10240, Integer.MAX_VALUE)
                    .userId(PreferencesHelper.getUser(mContext).getUid())
                    .forResult(5);
        }
    }

    private void openSpineEntry(List<String> permissions) {
        // True when the user's home had no dress URL, as stored in loadUserHome.
        if (PreferencesHelper.isSpineFirstMake(mContext)) {
            CreateSpineTipDialog.showDialog(new CreateSpineTipDialog.Builder(mContext), null);
        } else {
            SpineMainActivity.start(mContext);
        }
    }

    private void onCameraPermissionDenied(List<String> permissions) {
        toast(getString(R.string.permission_storage_camera));
    }

    private void onStorageCameraDenied(List<String> permissions) {
        toast(getString(R.string.permission_storage_camera));
    }

    private void openCamera(List<String> permissions) {
        // Request code 7: RESULT_OK opens the editor with the captured image, RESULT_CANCELED
        // returns to the picker.
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra("USER_UID", PreferencesHelper.getUser(mContext).getUid());
        startActivityForResult(intent, 7);
        overridePendingTransition(R.anim.camera_fade_in2, R.anim.camera_fade_out2);
    }

    // The current selection, if any, travels as STATE_SELECTION; results come back under request
    // code 8.
    private void openCameraForVideo(ArrayList<Uri> files, List<String> permissions) {
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra("USER_UID", PreferencesHelper.getUser(mContext).getUid());
        if (files != null) {
            intent.putExtra("STATE_SELECTION", files);
        }
        intent.setAction("cc.zenrirex.action.TAKE_VIDEO");
        startActivityForResult(intent, 8);
    }

    // Request code 5; the result's action decides between the video camera and the video editor.
    private void openImageBuilder(List<String> permissions) {
        ImageBuilder.from(TabActivity.this)
                .choose()
                .multiple(true)
                .includeVideo(true)
                .sizeRange(10240, Integer.MAX_VALUE)
                .userId(PreferencesHelper.getUser(mContext).getUid())
                .forResult(5);
    }

    // Request code 6; cancelling the editor reopens the picker.
    private void openImageEditor(ImageSpc imageSpc, List<String> permissions) {
        ImageEditActivity.startForResult(this, imageSpc, 6);
    }

    // Request code 9; a cancelled result carrying an action reopens the picker with the same
    // selection.
    private void openVideoEditor(VideoSpc videoSpc, List<String> permissions) {
        VideoEditorActivity.launch((Activity) mContext, videoSpc, 9);
    }

    private void shareVideoToWechat(ShareData shareData, List<String> permissions) {
        new ShareVideoAsyncTask(mContext, shareData, WechatMoments.NAME).execute();
    }

    private void onStorageDenied(List<String> permissions) {
        //隐私权限申请
        toast(getString(R.string.permission_storage));
    }

    private void onStorageDeniedShare(List<String> permissions) {
        //隐私权限申请
        toast(getString(R.string.permission_storage));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked item is edited; an empty result does nothing.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            List<Uri> pickImagePaths = ImageBuilder.obtainResult(data);
            if (pickImagePaths.size() > 0) {
                ImageSpc imageSpc = new ImageSpc(pickImagePaths.get(0));
                imageSpc.setSizeType(ImageBuilder.obtainSizeType(data));
                openImageEditorWithPermission(imageSpc);
            }
        } else if (requestCode == 4 && resultCode == Activity.RESULT_CANCELED) {
            // resultCode 0 is RESULT_CANCELED. A cancelled picker carrying the IMAGE_CAPTURE
            // action switches to the still camera.
            if (data != null && "cc.zenrirex.action.IMAGE_CAPTURE".equals(data.getAction())) {
                ArrayList<Uri> files = data.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
                VideoSpc videoSpc = new VideoSpc(files);
                videoSpc.setSizeType(data.getIntExtra("sizeType", 0));
                AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                        .onGranted(permissions -> openCamera(permissions))
                        .onDenied(permissions -> onStorageCameraDenied(permissions))
                        .start();
            }
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            ImageSpc imageSpc = new ImageSpc(data.getData());
            // Defaults to -1 when the camera sends no size type, unlike the other paths, which
            // default to 0.
            imageSpc.setSizeType(data.getIntExtra("sizeType", -1));
            imageSpc.setDressSticker(data.getIntExtra("dressSticker", 0));
            openImageEditorWithPermission(imageSpc);
        } else if (requestCode == 7 && resultCode == Activity.RESULT_CANCELED) {
            // Backing out of the camera (7) or the editor (6) returns to the picker rather than to
            // the tabs.
            UIhelper.intoCamare(TabActivity.this, false, true, 10240, 1, 4);
        } else if (requestCode == 6 && resultCode == Activity.RESULT_CANCELED) {
            UIhelper.intoCamare(TabActivity.this, false, true, 10240, 1, 4);
        } else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            // The video camera can hand back to the gallery; the files passed back are preselected
            // there.
            if (data.getAction() != null && data.getAction().equals("cc.zenrirex.action.IMAGE_GALLERY")) {
                ArrayList<Uri> files = data.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
                ImageBuilder.from(TabActivity.this)
                        .choose()
                        .multiple(true)
                        .selected(files)
                        .includeVideo(true)
                        .sizeRange(10240, Integer.MAX_VALUE)
                        .userId(PreferencesHelper.getUser(mContext).getUid())
                        .forResult(5);
            } else {
                ArrayList<Uri> files = data.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
                VideoSpc videoSpc = new VideoSpc(files);
                videoSpc.setSizeType(data.getIntExtra("sizeType", 0));
                // Marks the spec as camera input; editGalleryVideos marks gallery input with
                // IMAGE_GALLERY instead.
                videoSpc.setAction("cc.zenrirex.action.TAKE_VIDEO");
                AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                        .onGranted(permissions -> openVideoEditor(videoSpc, permissions))
                        .onDenied(permissions -> onStorageCameraDenied(permissions))
                        .start();
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            ArrayList<Uri> files = (ArrayList) ImageBuilder.obtainResult(data);
            // A TAKE_VIDEO action from the picker opens the video camera with the picked files;
            // any other result goes to the video editor.
            if (data.getAction() != null && data.getAction().equals("cc.zenrirex.action.TAKE_VIDEO")) {
                openVideoCapture(files);
            } else {
                AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                        .onGranted(permissions -> editGalleryVideos(files, permissions))
                        .onDenied(permissions -> onStorageCameraDenied(permissions))
                        .start();
            }
        } else if (requestCode == 11010 && resultCode == RESULT_OK) {
            // setTabChange(4) creates userFragment when absent, so its video tab can be opened
            // right after.
            setTabChange(4);
            if (userFragment != null) {
                userFragment.openVideoTab();
            }
        } else if (requestCode == 9 && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled editor result carrying an action returns to the picker with the same
            // files selected.
            if (data != null && data.getAction() != null) {
                ArrayList<Uri> files = data.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
                ImageBuilder.from(TabActivity.this)
                        .choose()
                        .multiple(true)
                        .selected(files)
                        .includeVideo(true)
                        .sizeRange(10240, Integer.MAX_VALUE)
                        .userId(PreferencesHelper.getUser(mContext).getUid())
                        .forResult(5);
            }
        } else if (requestCode == ShareActivity.REQUEST_CODE_SHARE && resultCode == RESULT_OK) {//直接分享到微信朋友圈
            int shareChannel = data.getIntExtra(ShareActivity.RESPONSE_KEY, -1);
            ShareData shareData = (ShareData) data.getParcelableExtra(ShareActivity.RESPONSE_DATA_KEY);
            // Only video posts sent to WeChat Moments are handled here; the share runs in
            // ShareVideoAsyncTask once storage is granted. Other channels and types are ignored.
            if (shareData != null && shareData.getShareType() == EShareType.VIDEO_POST) {
                if (shareChannel == ShareActivity.TYPE_WECHAT_MOMENTS) {
                    AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                            .onGranted(permissions -> shareVideoToWechat(shareData, permissions))
                            .onDenied(permissions -> onStorageDenied(permissions))
                            .start();
                }
            }
        } else if (requestCode == 915 && resultCode == RESULT_OK) {
            // The extra is handed to the award dialog as a raw string; nothing is shown when it is
            // missing or empty.
            if (!TextUtils.isEmpty(data.getStringExtra("MissionDetailsBean"))) {
                VideoAwardDialog.showSingle(new VideoAwardDialog.Builder(mContext).setData(data.getStringExtra("MissionDetailsBean")), dialog -> {});
            }
        }
    }

    // Below Android 6.0 the editor opens directly, without a runtime storage request.
    public final void openImageEditorWithPermission(ImageSpc imageSpc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                    .onGranted(permissions -> openImageEditor(imageSpc, permissions))
                    .onDenied(permissions -> onStorageDeniedShare(permissions))
                    .start();
        } else {
            ImageEditActivity.startForResult(this, imageSpc, 6);
        }
    }

    public final void setupGiftLayout() {
        viewGift.setCallBack(new GiftLayout.CallBack() {
            @Override
            public void onRecharge() {
                RechargeActivity.launch(TabActivity.this);
            }

            @Override
            public void onSendGift(GiftBean.ListBean bean, String id) {
                exchangeGift(id, bean);
            }

            @Override
            public void onClose() {
                viewGift.setVisibility(View.GONE);
            }
        });
    }

    // Status 62020 (see its comment) goes on to buyGift; 0 sends the gift at once; any other
    // status is ignored without a message.
    public final void exchangeGift(final String uid, final GiftBean.ListBean bean) {
        ActionRespone<DataResponse> respone = new ActionRespone<DataResponse>() {
            @Override
            public void onNext(DataResponse data) {
                if (data.getStatus() == 62020) {//开始赠送
                    buyGift(uid, bean);
                } else if (data.getStatus() == 0) {
                    viewGift.sendGift();
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        };
        // The gift id is turned into a string with + "".
        bind(httpClient.getExchange(uid, bean.getId() + "", 1), respone);
    }

    // Only a successful purchase refreshes the diamond balance; the shortage status has its own
    // message and any other status shows the server error.
    public final void buyGift(final String uid, final GiftBean.ListBean bean) {
        ActionRespone<DataResponse> buyRespone = new ActionRespone<DataResponse>() {
            @Override
            public void onNext(DataResponse data) {
                if (data.getStatus() == 62001) {// 钻石不足
                    toast("钻石不足，请充值");
                } else if (data.getStatus() == 0) {
                    viewGift.sendGift();
                    getDiamondCount();
                } else {
                    toast(data.getError());
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        };
        bind(httpClient.getGiftBuyInfo(uid, bean.getId() + "", 1), buyRespone);
    }

    private void setUserCard(UserHomeRespone respone) {
        viewUserCard.setVisibility(View.VISIBLE);
        viewUserCard.setData(buildUserCardParams(respone));
    }

    // The follow flags arrive as ints; any nonzero value counts as true.
    public final UserCardLayout.Params buildUserCardParams(UserHomeRespone respone) {
        UserHome data = respone.getHome();
        UserCardLayout.Params params = new UserCardLayout.Params();
        int following = data.getIsFollowing();
        int followingMe = data.getIsFollowingMe();

        params.following = following != 0;
        params.followingMe = followingMe != 0;
        params.avatar = data.getAvatar();
        params.charm = data.getCharm();
        params.uid = data.getUid();
        params.dressUrl = data.getDressUrl();
        params.userName = data.getUserName();

        return params;
    }

    public final void setupUserCardCallbacks() {
        viewUserCard.setCallBack(new UserCardLayout.CallBack() {
            @Override
            public void onClose() {
                viewUserCard.setVisibility(View.GONE);
            }

            @Override
            public void onUserClick(String uid) {
                UIhelper.startUserDetailsAct(TabActivity.this, uid);
            }

            @Override
            public void onGiftClick(String uid, String avatar, String name) {
                viewGift.setVisibility(View.VISIBLE);
                loadGiftList(uid, avatar, name);
            }

            @Override
            public void onFollowClick(boolean isFollowing, String uid) {
                // The card passes its current follow state, so a tap toggles it: following leads
                // to unfollow.
                if (isFollowing) {
                    unfollowUser(uid);
                } else {
                    followUser(uid);
                }
            }

            @Override
            public void onChatClick(String uid) {
                // Chat opens only when a RongIM instance exists.
                if (RongIM.getInstance() != null)
                    RongIM.getInstance().startPrivateChat(mContext, uid, "");
            }
        });
    }

    // The gift panel is already visible when this is called; on error it stays visible with its
    // old data.
    public final void loadGiftList(final String uid, final String avatar, final String name) {
        ActionRespone<GiftBean> respone = new ActionRespone<GiftBean>() {
            @Override
            public void onNext(GiftBean data) {
                viewGift.bindData(data, avatar, uid, name);
                getDiamondCount();
            }

            @Override
            public void onError(Errors errors) {

            }
        };
        bind(HttpClient.getInstance().getGiftList(1, 100), respone);
    }

    public void setUserAge(String age) {
        bind(httpClient.home_userAge(UserHelper.getInstance().getUid(), age), new ActionRespone<SettingResponse>() {
            @Override
            public void onNext(SettingResponse data) {
                toast("设置年龄成功");
                guideLayout.resumeAgeStep();
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    public void setUserGender(final String sex) {
        bind(httpClient.home_gender(UserHelper.getInstance().getUid(), sex), new ActionRespone<SettingResponse>() {
            @Override
            public void onNext(SettingResponse data) {
                toast("设置性别成功");
                PreferencesHelper.setUserGender(mContext, sex);
                guideLayout.resumeNamePage();
                // Only "男" maps to sex "1"; any other value becomes "2". The raw gender string is
                // saved before the mapping.
                if ("男".equals(sex))
                    UserHelper.getInstance().setSex("1");
                else
                    UserHelper.getInstance().setSex("2");
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());

            }
        });
    }

    public void skipSetup(String flag) {
        bind(httpClient.home_skip(UserHelper.getInstance().getUid(), flag), new ActionRespone<SettingResponse>() {
            @Override
            public void onNext(SettingResponse data) {

            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    public void setUserName(String name) {
        bind(httpClient.home_userName(UserHelper.getInstance().getUid(), name), new ActionRespone<SettingResponse>() {
            @Override
            public void onNext(SettingResponse data) {
                toast("设置用户名成功");
                guideLayout.finishNameInput();
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    // The guide runs unless gameNew is "1"; a null value also skips it. Only the skip path goes on
    // to loadMaterials and the popup chain.
    public final void applyGuideFromHome(UserHomeRespone data) {
        String guide = data.getHome().getGameNew();
        if (guide != null && !guide.equals("1")) {
            guideLayout.setUserHome(data);
            guideLayout.setCallBack(new HomeGuideLayout.CallBack() {
                @Override
                public void onSexSelect(String gender) {
                    setUserGender(gender);
                }

                @Override
                public void onAgeSelect(String age) {
                    setUserAge(age + "");
                }

                @Override
                public void onUserNameInput(String name) {
                    if (name != null && !name.equals("")) {
                        // Lengths from 4 to 28 inclusive, as measured by getSubstringLength, are
                        // accepted.
                        if (StrUtils.getSubstringLength(name) < 4) {//2个中文
                            toast("用户名不能小于2个字");
                            return;
                        }
                        if (StrUtils.getSubstringLength(name) > 28) {//14个中文
                            toast("用户名不能大于14个字");
                            return;
                        }
                        setUserName(name);
                    } else {
                        toast("请设置用户名");
                    }
                }

                @Override
                public void onSkip() {
                    skipSetup("1");
                }

                @Override
                public void onGoShop() {
                    // The setup is marked as skipped before leaving for the spine screen.
                    skipSetup("1");
                    MakeSpineActivity.launch(TabActivity.this, SpinePageTypeEnum.SPINE);
                }

            });
        } else {
            loadMaterials();
        }
    }

    public final void loadSelfHome() {
        // update=true sends the result to the guide; calls with false show the user card instead.
        loadUserHome(UserHelper.getInstance().getUid(), true);
    }

    public final void loadSplashList() {
        ActionRespone<LaunchList> respone = new ActionRespone<LaunchList>() {
            @Override
            public void onNext(LaunchList data) {
                if (data != null && data.getList() != null) {
                    PreferencesHelper.saveSplash(mContext, data);
                }
            }

            @Override
            public void onError(Errors errors) {

            }
        };
        HttpClient.getInstance().getSplashList().subscribe(respone);
    }

    public final void loadMaterials() {
        MapLocation location = LocationHelper.getLocation(mContext);
        String cityCode;
        if (null == location) {
            cityCode = "";
        } else {
            // Every "省" and "市" is removed, not just a trailing one: "广东省" becomes "广东", "上海市"
            // becomes "上海". No location sends an empty code.
            cityCode = location.getProvince().replaceAll("省", "").replaceAll("市", "");
        }
        ActionRespone<MaterialsResponse> respone = new ActionRespone<MaterialsResponse>() {
            @Override
            public void onNext(MaterialsResponse data) {
                // Mobile and approval checks are stored on every response, before popups are
                // considered; with no popups the chain goes straight to
                // loadDressedProducts(false).
                if (data != null) {
                    PreferencesHelper.setMobileCheck(mContext, data.getMobileCheck());
                    PreferencesHelper.setApproveCheck(mContext, data.getApproveCheck());
                    List<MaterialsResponse.Popups> popups = data.getPopups();
                    if (null == popups || popups.size() <= 0) {
                        loadDressedProducts(false);
                    } else {
                        showMaterialPopups(data.getPopups());
                    }
                }
            }

            @Override
            public void onError(Errors errors) {

            }
        };
        HttpClient.getInstance().getMaterials(cityCode).subscribe(respone);
    }

    // Shows at most one popup per call, one not yet shown today, and records its image URL under
    // today's key. The popup's dismissal, or the call below when none was shown, continues to
    // loadDressedProducts(false).
    public final void showMaterialPopups(List<MaterialsResponse.Popups> popupsList) {
        if (null == popupsList)
            return;
        try {
            Map<Long, List<String>> map = PreferencesHelper.getMaterialPopupMap(mContext);
            List<String> urls = new ArrayList<>();
            // A fresh timestamp becomes the key when no entry from today exists.
            Long key = Calendar.getInstance().getTimeInMillis();
            boolean pendingDialog = false;
            if (map == null || map.isEmpty()) {
                map = new HashMap<>();
            } else {
                int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                for (Map.Entry<Long, List<String>> entry : map.entrySet()) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(entry.getKey());
                    // Same year and same day of year marks an entry from today; its URL list is
                    // reused so popups already shown today are skipped. Any entry from another day
                    // empties the stored map.
                    if (c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && today == c.get(Calendar.DAY_OF_YEAR)) {
                        urls = entry.getValue();
                        key = entry.getKey();
                    } else {
                        map.clear();
                    }
                }
            }

            for (MaterialsResponse.Popups popup : popupsList) {
                if (TextUtils.isEmpty(popup.getImageUrl()) || urls.contains(popup.getImageUrl())) {
                    continue;
                }
                pendingDialog = true;
                MaterialPopupsDialog.show(new MaterialPopupsDialog.Builder(mContext).setImageUrl(popup.getImageUrl()).setUrl(popup.getAppLink()).setClick(
                        () -> reportPopupClick(popup)
                ), dialog -> onPopupDismissed(dialog));
                urls.add(popup.getImageUrl());
                // Stops after the first popup; later ones wait for another call.
                break;
            }
            if (!pendingDialog) {
                loadDressedProducts(false);
            }
            // Saved even when nothing new was shown, keeping today's key in the stored map.
            map.put(key, urls);
            PreferencesHelper.saveMaterialPopupMap(mContext, map);

        } catch (Exception e) {
            // Any exception is printed and swallowed; no popup is shown and the chain does not
            // reach loadDressedProducts.
            e.printStackTrace();
        }
    }

    private void reportPopupClick(MaterialsResponse.Popups popup) {
        HttpClient.getInstance().activityClick("ad_popup", popup.getId()).subscribe(new ActionRespone<NoneResponse>() {
            @Override
            public void onNext(NoneResponse data) {

            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    private void onPopupDismissed(DialogInterface dialog) {
        // Dismissing the popup continues the startup chain.
        loadDressedProducts(false);
    }

    // 加载已装扮的商品，移除过期的单品
    public final void loadDressedProducts(final boolean silent) {
        // silent=true only refreshes the stored list. silent=false then shows expired items or,
        // when there are none, loads the home info that leads to the sign or mission guide.
        bind(httpClient.getProductDressed(UserHelper.getInstance().getUid()), new ActionRespone<ProductShopCatList>() {
            @Override
            public void onNext(ProductShopCatList data) {
                if (data != null) {
                    List<ProductShopCatList.ProductBean> expiredProducts = new ArrayList<>();
                    Iterator<ProductShopCatList.ProductBean> iterator = data.getList().iterator();
                    while (iterator.hasNext()) {
                        boolean expired = false;
                        ProductShopCatList.ProductBean bean = iterator.next();
                        Iterator<ProductShopCatList.ProductSingles> singlesIterator = bean.getSingles().iterator();
                        while (singlesIterator.hasNext()) {
                            ProductShopCatList.ProductSingles singles = singlesIterator.next();
                            // An end time of 0 means no expiry; other values are milliseconds
                            // compared with the current time.
                            if (singles.getEndTime() != 0L
                                    && singles.getEndTime() < Calendar.getInstance().getTimeInMillis()) {
                                expired = true;
                                singlesIterator.remove();
                            }
                            if (expired) {
                                expiredProducts.add(bean);
                            }
                        }
                        // Products whose singles have all expired are dropped from the saved list,
                        // though they still appear in expiredProducts.
                        if (bean.getSingles().isEmpty()) {
                            iterator.remove();
                            continue;
                        }
                        bean.setSelectSingle(bean.getSelectSingle());
                    }
                    // Saved before any dialog, so the stored list holds no expired singles.
                    SpineUtil.updateSpineCache(mContext, data.getList(), false);
                    if (!silent) {
                        if (!expiredProducts.isEmpty()) {
                            SpinePassTimeDialog.showDialog(new SpinePassTimeDialog.Builder(mContext)
                                    .setProductBeans(expiredProducts), null);
                            // The expired dialog ends the chain; getUseHomeInfo is not called in
                            // that case.
                            return;
                        }
                        getUseHomeInfo();
                    }
                }
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    public final void showNoticeDialog() {
        if (NoticeInfoDialog.shouldShowNotice(this)) {
            NoticeInfoDialog.showDialog(new NoticeInfoDialog.Builder(this).setConfirmListener(view -> {}), null);
        }
    }

    public final void loadUserHome(String uid, final boolean update) {
        ActionRespone<UserHomeRespone> respone = new ActionRespone<UserHomeRespone>() {
            @Override
            public void onNext(UserHomeRespone data) {
                if (data != null) {
                    // These values are stored on every successful load, whichever uid was
                    // requested.
                    UserHelper.getInstance().setSex(data.getHome().getSex());
                    UserHelper.getInstance().setIsDress(data.getHome().getIsDress());
                    UserHelper.getInstance().setDressUrl(data.getHome().getDressUrl());
                    PreferencesHelper.setSpineFirstMake(mContext, TextUtils.isEmpty(data.getHome().getDressUrl()));
                    if (update) {
                        applyGuideFromHome(data);
                    } else {
                        setUserCard(data);
                    }
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        };
        bind(httpClient.userHome(uid), respone);
    }

    public void followUser(final String id) {
        NetClient.getInstance().follow(id).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onNext(UserFollow data) {
                viewUserCard.setFollow(true);
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(TabActivity.this, errors.getResponeMessage());
            }
        });
    }

    public void unfollowUser(final String id) {
        NetClient.getInstance().unfollow(id).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onNext(UserFollow data) {
                viewUserCard.setFollow(false);
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(TabActivity.this, errors.getResponeMessage());
            }
        });
    }

    // Null fragments are skipped because they have not been created yet.
    public final void hideAllFragments(FragmentTransaction ft) {
        if (homePageFragment != null)
            ft.hide(homePageFragment);
        if (messageFragment != null)
            ft.hide(messageFragment);
        if (userFragment != null)
            ft.hide(userFragment);
    }

    @Override
    public void setTabChange(int currentTab) {
        showTab(currentTab);
        // showTab(1) already cleared the badge; this branch also resets the count and refreshes
        // the feed when posts were unread.
        if (currentTab == 1) {
            if (newPostCount > 0) {
                // 上次切换到"首页"的时候就有未读消息，现在需要清除Badge
                newPostCount = 0;
                tabControl.clearHomeBadge();
                if (homePageFragment != null) {
                    homePageFragment.refreshCurrentFragment();
                }
            }
        }
    }

    @Override
    public void onHomeDoubleTap() {
        if (null != homePageFragment) {
            homePageFragment.refreshCurrentFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super here; the activity closes only through the double press
        // in exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    // Two presses within 2000 ms: the first shows a hint and arms the flag, the second closes all
    // tracked activities.
    public void exit() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ActivityTack.getInstanse().finishAll();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces getIntent() for later reads; deep-link and splash handling run only in onCreate
        // and are not repeated here.
        setIntent(intent);
        if (!UserHelper.getInstance().isLoggedIn()) {
            // 未登录
            startActivity(new Intent(this, InitActivity.class));
            finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        SoftInputUtil.hideKeyBoard(this);
        // Polling runs only while the activity is in front.
        startMsgPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopMsgPolling();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        refreshMsgBadge();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the value is saved with the rest of the state.
        outState.putInt("currentIndex", currentTab);
        super.onSaveInstanceState(outState);

    }


    public ScheduledExecutorService msgExecutor;

    public void startMsgPolling() {
        // Stopping first keeps at most one executor, even if onResume runs twice without onPause.
        stopMsgPolling();
        msgExecutor = Executors.newSingleThreadScheduledExecutor();
        // First run after 5 seconds, then every 30 seconds at a fixed rate, on the executor's own
        // thread rather than the main thread.
        msgExecutor.scheduleAtFixedRate(
                new MsgThread(),
                5, 30, TimeUnit.SECONDS);
    }

    public void stopMsgPolling() {
        if (msgExecutor != null && !msgExecutor.isShutdown()) {
            // shutdown lets a running task finish but starts no new ones; the field is cleared so
            // the next start creates a fresh executor.
            msgExecutor.shutdown();
            msgExecutor = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        if (coreConnection != null) {
            // Matches the bindService in onCreate.
            unbindService(coreConnection);
        }
        ImageLoader.getInstance().clearDiskCache();

        if (homePageFragment != null) {
            homePageFragment = null;
        }
        if (messageFragment != null) {
            messageFragment = null;
        }
        if (userFragment != null) {
            userFragment = null;
        }
        if (exitHandler != null) {
            // Drops a pending flag reset so nothing is delivered after destruction.
            exitHandler.removeCallbacksAndMessages(null);
        }
        stopMsgPolling();
        // Matches the register call in init.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImMsgCountResponse response) {
        MsgCount msgCount = MsgCountHelper.getInstance().getMsgCount();
        // Negative IM counts are stored as 0 so they cannot lower the total.
        msgCount.setImCount(response.getiMMsgCount() < 0 ? 0 : response.getiMMsgCount());
        MsgCountHelper.getInstance().setMsgCount(msgCount);
        refreshMsgBadge();
    }

    // 根据未读消息数刷新Badge
    public void refreshMsgBadge() {
        if (!UserHelper.getInstance().isLoggedIn()) {
            // 如果没有登录，则清除Badge即可
            tabControl.clearNewsBadge();
            tabControl.clearHomeBadge();
            return;
        }

        // 0 clears the badge, 42 shows 42, 100 or more shows "99+".
        int newsCount = MsgCountHelper.getInstance().getMsgTotalCount();
        if (newsCount <= 0) {
            tabControl.clearNewsBadge();
        } else if (newsCount < 100) {
            tabControl.setNewsBadgeCount(newsCount);
        } else {
            tabControl.setNewsBadgeText("99+");
        }

        // 首页未读新帖数
        newPostCount = MsgCountHelper.getInstance().getMsgCount().getNewPostCount();
        if (newPostCount > 0) {
            // The home badge shows the full number with no cap; newPostCount set above is what
            // setTabChange reads.
            tabControl.setHomeBadgeText("" + newPostCount);
        } else {
            tabControl.clearHomeBadge();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserMsgCountResponse response) {
        refreshMsgBadge();
        // The splash list is reloaded only when the response flags it.
        if (response.isUpdateLaunch()) {
            loadSplashList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginOut loginOut) {
        // Finishes only this activity.
        finish();
    }

    public CoreService coreService;

    public void sendPostPush(PostPushRequest postPushRequest) {
        if (coreService != null) {
            // Dropped silently while the service is not connected.
            coreService.publishPost(postPushRequest);
        }
    }

    public ServiceConnection coreConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be CoreService's RequestLocationServiceBinder; any other binder
            // throws ClassCastException.
            coreService = ((CoreService.RequestLocationServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            coreService = null;
        }
    };
    private void getAdList(){
        ActionRespone<AdRespone> respone = new ActionRespone<AdRespone>() {
            @Override
            public void onNext(AdRespone data) {
                AdHelper.getInstance().updateAdRespone(data);
            }

            @Override
            public void onError(Errors errors) {

            }
        };
        bind(httpClient.adList(),respone);
    }

    private void getDiamondCount() {
        ActionRespone<DiamondInfo> respone = new ActionRespone<DiamondInfo>() {
            @Override
            public void onNext(DiamondInfo data) {
                viewGift.setDiamondCount(data.getAmound());
            }

            @Override
            public void onError(Errors errors) {

            }
        };
        bind(HttpClient.getInstance().getDiamondInfo(), respone);
    }

    private void getJwt() {
        ActionRespone<DataResponse> respone = new ActionRespone<DataResponse>() {
            @Override
            public void onNext(DataResponse data) {
                // The payload is cast to String and stored as the JWT.
                String jwt = (String) data.getData();
                UserHelper.getInstance().setJwt(jwt);
            }

            @Override
            public void onError(Errors errors) {

            }
        };
        bind(httpClient.getJwt(), respone);
    }

    private void getRongToken() {
        ActionRespone<MessageResponse> respone = new ActionRespone<MessageResponse>() {
            @Override
            public void onNext(MessageResponse data) {
                // The token is stored before connecting so setupRongIM can reuse it on the next
                // launch.
                PreferencesHelper.setRongToken(mContext, data.getRongToken());
                MainApp.getInstance().connectRongIM(data.getRongToken());
            }

            @Override
            public void onError(Errors errors) {
            }
        };
        HttpClient.getInstance().message().subscribe(respone);
    }


    public final void setupRongIM() {
        // A stored token is reused unless it is null, empty or "default"; without one, a token is
        // fetched only for a logged-in user.
        if (PreferencesHelper.getRongToken(mContext) != null && !PreferencesHelper.getRongToken(mContext).equals("") && !PreferencesHelper.getRongToken(mContext)
                .equals(
                        "default"
                )) {
            // 初始化融云SDK
            MainApp.getInstance().connectRongIM(PreferencesHelper.getRongToken(mContext));
        } else if (UserHelper.getInstance().isLoggedIn()) {
            getRongToken();
        }
        // 设置用户信息
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserHelper.getInstance().getUid(), UserHelper.getInstance().getUser().getNickName(), Uri.parse(UserHelper.getInstance().getUser().getAvatar())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeUserCardEvent(HomeUserCardEvent event) {
        UIhelper.startUserDetailsAct(this, event.userCardId);
    }

    private void getUseHomeInfo() {
        ActionRespone<UserHomeInfo> respone = new ActionRespone<UserHomeInfo>() {
            @Override
            public void onNext(UserHomeInfo userHomeInfo) {
                if (userHomeInfo != null) {
                    MissionDetailsBean missionDetailsBean = userHomeInfo.getMission();
                    PreferencesHelper.setGameInRoom(TabActivity.this, userHomeInfo.getInRoom());
                    PreferencesHelper.setGameHostUrl(TabActivity.this, userHomeInfo.getGameHomeUrl());
                    if (userHomeInfo.getUserInfoDto() != null) {
                        PreferencesHelper.setUserBgSkin(TabActivity.this, userHomeInfo.getUserInfoDto().getResourceLinkUrl());
                        PreferencesHelper.setUserBgSkinId(TabActivity.this, userHomeInfo.getUserInfoDto().getSkinId());
                    }
                    // The sign guide has priority; the mission guide appears only when getSignup
                    // is not 0.
                    if (userHomeInfo.getSignup() == 0) {
                        SignGuideDialog.showWithBuilder(new SignGuideDialog.Builder(mContext), null);
                    } else if (missionDetailsBean != null) {
                        showMissionGuide(missionDetailsBean);
                    }
                }
            }

            @Override
            public void onError(Errors errors) {

            }
        };
        bind(httpClient.getUserHomeInfo(), respone);
    }

    public final void showMissionGuide(final MissionDetailsBean mission) {
        viewMissionGuide.setVisibility(View.VISIBLE);
        viewMissionGuide.setData(mission);
        viewMissionGuide.setCallBack(new MissionGuide.CallBack() {
            @Override
            public void onClose() {
                viewMissionGuide.setVisibility(View.GONE);
            }

            @Override
            public void onToMission(String url, int missionId) {
                // The link is followed only for status 0 with a non-empty mission URL, and the
                // link passed on is the callback's url; otherwise the mission group opens.
                if (mission.getStatus() == 0 && mission.getUrl() != null && !mission.getUrl().equals("")) {
                    handleMissionLink(url, missionId);
                } else {
                    MissionActivity.startMissionForGroupGuide(TabActivity.this, mission.getGroupId() + "", true);
                }
                viewMissionGuide.setVisibility(View.GONE);
            }
        });
    }

    public void handleMissionLink(String url, int missionId) {
        if (url == null || url.equals("")) {
            toast("数据错误");
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        Log.d("goToMission-->", url);
        Log.d("goToMission-->", uri.getHost());
        // Hosts are matched exactly, in lower case; any other host does nothing.
        switch (uri.getHost()) {
            case "petshop":
                MakeSpineActivity.launch(this, SpinePageTypeEnum.SHOP);
                break;
            case "firstpet":
                MakeSpineActivity.launch(this, SpinePageTypeEnum.SPINE);
                break;
            case "usersettingup":
                UserActivity.start(this, UserHelper.getInstance().getUid());
                break;
            case "imagesourceselect":
                UIhelper.intoCamare(this, false, true, 10240, 1, 4);
                break;
        }
    }

    public final void handleSplashLink(SplishData splishData) {
        // An app link takes precedence over the type; a launch failure, such as no app handling
        // the link, is printed and ignored. Type 2 opens the web page, type 1 routes by target
        // type, any other type does nothing.
        if (!StrUtils.isBlank(splishData.getApplink())) {//有app链接的话，直接跳转
            try {
                Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse(splishData.getApplink()));
                mContext.startActivity(launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (splishData.getType() == 2) {
            if (!StrUtils.isBlank(splishData.getLinkUrl())) {
                WebActivity.start(mContext, splishData.getLinkUrl(), false);
            }
        } else if (splishData.getType() == 1) {
            String targetId = splishData.getTargetId();
            String targetType = splishData.getTargetType();
            // Unknown target types are ignored.
            switch (targetType) {
                case "user":
                    UserActivity.start(mContext, targetId);
                    break;
                case "post":
                    PostDetailActivity.start2((Activity) mContext, new PostList(targetId));
                    break;
                case "video":
                    PostDetailActivity.start2((Activity) mContext, new PostList(PostList.toNewVideoPost(targetId)));
                    break;
                case "discovery_home_page":
                    showTab(1);
                    break;
                case "camera":
                    onImageClick();
                    break;
                case "tag_page":
                    TagActivity.startTag(mContext, targetId);
                    break;
                case "hot_album":
                    UIhelper.startHotAlbumAct(mContext);
                    break;
                case "album_activity":
                // Both values open the same activity detail screen.
                case "activity":
                    ActivityDetailActivity.startWithShareUrl(mContext, "0", targetId, "");
                    break;
                case "album":
                    AlbumBean albumBean = new AlbumBean();
                    albumBean.setAlbumId(targetId);
                    UIhelper.startAlbumDetailAct(mContext, albumBean, null);
                    break;
                // "tag" uses the splash's tag field, while "tag_page" uses targetId.
                case "tag":
                    TagActivity.startTag(mContext, splishData.getTag());
                    break;
            }
        }
    }

    // Same actions as the deep links handled in init, for an instance that already exists.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeepLinkEvent.ImageSourceSelect imageSourceSelect) {
        onImageClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeepLinkEvent.VideoSourceSelect videoSourceSelect) {
        openVideoSource();
    }

    public final void openVideoCapture(ArrayList<Uri> files) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Video capture needs storage, camera and microphone; below Android 6.0 the camera
            // opens directly.
            AndPermission.with(this).runtime()
                    .permission(Permission.Group.STORAGE, Permission.Group.CAMERA, Permission.Group.MICROPHONE)
                    .onGranted(permissions -> openCameraForVideo(files, permissions))
                    .onDenied(permissions -> onCameraPermissionDeniedVideo(permissions))
                    .start();
        } else {
            Intent intent = new Intent(mContext, CameraActivity.class);
            intent.putExtra("USER_UID", PreferencesHelper.getUser(mContext).getUid());
            if (files != null) {
                intent.putExtra("STATE_SELECTION", files);
            }
            intent.setAction("cc.zenrirex.action.TAKE_VIDEO");
            startActivityForResult(intent, 8);
        }
    }

    private void onCameraPermissionDeniedVideo(List<String> permissions) {
        toast(getString(R.string.permission_storage_camera));
    }

    private void getUserRealAuth() {
        ActionRespone<UserRealAuth> respone = new ActionRespone<UserRealAuth>() {
            @Override
            public void onNext(UserRealAuth userRealAuth) {
                // Started on every successful response, with -1 passed as the request code.
                UserRealAuthActivity.start8(TabActivity.this, userRealAuth, -1);//完成实名信息
            }

            @Override
            public void onError(Errors errors) {

            }
        };
        bind(httpClient.getUserRealAuth(), respone);
    }

    private void editGalleryVideos(ArrayList<Uri> files, List<String> permissions) {
        VideoSpc videoSpc = new VideoSpc(files);
        // Marks gallery input; a cancelled editor result with this action returns to the picker
        // under request code 9.
        videoSpc.setAction("cc.zenrirex.action.IMAGE_GALLERY");
        VideoEditorActivity.launch((Activity) mContext, videoSpc, 9);
    }
}
