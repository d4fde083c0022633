/*
 * Runs the user settings screen: profile fields (avatar, nickname, gender, location, signature,
 * website, phone) plus app options such as cache clearing, video autoplay, update checks and legal
 * pages. init() wires the views and starts three requests: country-list version, silent update
 * check and recommendation ad. onCreate then shows the UserHome passed in or fetches it. Most
 * edits follow one path: click handler, then a sheet, dialog or child activity, then
 * onActivityResult, then an updateX request through bind(), whose success writes UserHelper or
 * PreferencesHelper and shows a toast. Fields shared across callbacks include userHome,
 * countries/chinaCountry, uid and the cache-clearing executor and handler, and static forwarders
 * at the end let anonymous callbacks reach instance members.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.setting.PushSettingActivity;
import cc.zenrirex.app.activities.square.FpDailyActivity;
import cc.zenrirex.app.activities.video.VideoStatusActivity;
import cc.zenrirex.app.control.video.RenderResHelper;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.db.ZenriRexDbHelper;
import cc.zenrirex.app.db.dao.impl.LocationCacheDaoImpl;
import cc.zenrirex.app.db.dao.impl.RequestBeanImpl;
import cc.zenrirex.app.db.model.MovieSubtitleCache;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.upload.UploadManager;
import cc.zenrirex.app.model.LoginOut;
import cc.zenrirex.app.model.UpdateResponse;
import cc.zenrirex.app.model.address.AdressResopnse;
import cc.zenrirex.app.model.address.Cities;
import cc.zenrirex.app.model.address.Countries;
import cc.zenrirex.app.model.address.Provinces;
import cc.zenrirex.app.model.user.AdvertiseResponse;
import cc.zenrirex.app.model.user.RefreshUserHome;
import cc.zenrirex.app.model.user.SettingResponse;
import cc.zenrirex.app.model.user.UserHome;
import cc.zenrirex.app.model.user.UserHomeRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.service.UpLoadHelper;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.spine.SpineUtil;
import cc.zenrirex.app.ui.user.UserAboutUsActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.update.UpdateAgent;
import cc.zenrirex.app.util.CacheUtil;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;
import cc.zenrirex.app.util.videodiskcache.VideoCacheUtil;
import cc.zenrirex.app.views.CityPickerDialog;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.KeyboardDetectorRelativeLayout;
import cc.zenrirex.app.views.SettingItemView;
import cc.zenrirex.app.views.SettingItemWithImage;
import cc.zenrirex.gallery.ImageBuilder;

import com.baoyz.actionsheet.ActionSheet;
import com.igexin.sdk.PushManager;
import com.j256.ormlite.table.TableUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;
import com.zhihu.matisse.internal.utils.PathUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UpdateAgent.UpdateListener so update results arrive in
 * onUpdateError/onUpdateAvailable; the listener is registered in init() and update() and cleared
 * in onDestroy() and logout2().
 */
public class UserSettingActivity extends RxCoreActivity implements UpdateAgent.UpdateListener {

    /**
     * The UserHome goes under the "userHome" key that onCreate reads back; if no UserHome is
     * attached, onCreate falls back to fetching it with getNetHomeData().
     */
    public static void launch(Activity mContext, UserHome userHome) {
        Intent intent = new Intent(mContext, UserSettingActivity.class);
        intent.putExtra("userHome", userHome);
        mContext.startActivity(intent);
    }

    @BindView(R.id.isysUserSettingExit)
    public TextView exit;//退出
    @BindView(R.id.isysUserSettingAvatar)
    public SettingItemWithImage avatar;//头像
    @BindView(R.id.isysUserSettingCertificate)
    public SettingItemWithImage applyingCertificate;//申请证书
    @BindView(R.id.isysUserSettingId)
    public SettingItemWithImage id;// ID
    @BindView(R.id.isysUserSettingNickName)
    public SettingItemWithImage nickname;//昵称
    @BindView(R.id.isysUserSettingSign)
    public SettingItemWithImage sign;//个性签名
    @BindView(R.id.isysUserSettingGender)
    public SettingItemWithImage sex;//性别
    @BindView(R.id.isysUserSettingLocation)
    public SettingItemWithImage location;//所在地
    @BindView(R.id.isysUserSettingWebSite)
    public SettingItemWithImage web;//网站
    @BindView(R.id.isysUserSettingTitle)
    public FpTitlebar title;
    @BindView(R.id.isysUserSettingVideoSetting)
    public SettingItemView video;//视频设置
    @BindView(R.id.isysUserSettingSettingDaily)
    public SettingItemView daily;//每日签到
    @BindView(R.id.isysUserSettingTelphone)
    public SettingItemView telphone;//手机号
    @BindView(R.id.isysUserSettingClearCache)
    public SettingItemView clearcache;//清除缓存
    @BindView(R.id.isysUserSettingGuide)
    public SettingItemView fpguide;//指南
    /**
     * Left text gets a fixed version string in init(); the right text becomes an update prompt
     * only when onUpdateAvailable accepts a response.
     */
    @BindView(R.id.isysUserSettingVersion)
    public SettingItemView version;

    /**
     * Root layout that reports keyboard show/hide; init() uses the hide event to commit an
     * in-progress website edit.
     */
    @BindView(R.id.isysUserSettingContainer)
    public KeyboardDetectorRelativeLayout mContainer;

    /**
     * Hidden at the start of loadRecommendation() and made visible only when the advertise request
     * returns a non-empty list.
     */
    @BindView(R.id.setting_recommend)
    public View setting_recommend;//应用推荐

    @BindView(R.id.setting_recommend_line)
    public View setting_recommend_line;

    /**
     * Shows one of two icons for the boolean watermark preference; setSettingPayWater keeps icon
     * and preference in step.
     */
    @BindView(R.id.setting_pay_water)
    public ImageView setting_pay_water;//去除水印

    /**
     * Comes from the launch intent or from getNetHomeData(); it stays null until the request
     * succeeds, so the handlers that read it check for null first.
     */
    public UserHome userHome;

    /**
     * Filled by loadCountries from the local cache or the network; location() uses its size to
     * choose between opening the picker and reloading.
     */
    public ArrayList<Countries> countries = new ArrayList<>();
    /**
     * The entry whose name equals R.string.china, handed to CityPickerDialog as its preset
     * country; it stays null when no entry matches.
     */
    public Countries chinaCountry;

    /**
     * Set only when a user is logged in; every profile request and getNetHomeData() send it, so it
     * is null in those requests otherwise.
     */
    public String uid;
    public String avatarPath;
    /**
     * Set by showAvatarSheet to record whether the extra first button exists, because that button
     * shifts the indices of the album and camera options.
     */
    public boolean avatarExists;
    /**
     * Single-thread pool created on the first cache clear and reused afterwards, so clear jobs run
     * one after another; onDestroy shuts it down.
     */
    public ExecutorService cacheExecutor;
    /**
     * Replaced on every cache clear and set back to null after its message is handled or in
     * onDestroy; the worker thread posts to it only while it is non-null.
     */
    public Handler cleanCacheHandler;
    /**
     * Builds the camera capture intent and remembers its output URI, which onActivityResult reads
     * back for request code 3.
     */
    public MediaStoreCompat mediaStoreCompat;

    /**
     * Positive button of the one-time gender dialog. The sheet opens only when the stored sex is
     * "0"; for any other value, such as "1", the dialog just closes.
     */
    private void onChangeSexConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (userHome != null && userHome.getSex() != null) {
            if (userHome.getSex().equals("0")) {
                showSexSheet();
            }
        }
    }

    /**
     * Called once from onCreate, after setContentView and before profile data is shown; it sets up
     * labels, listeners and the three background requests.
     */
    public final void init() {

        ViewPressEffectHelper.attach(exit);

        nickname.setContentHint(getString(R.string.nickname));
        nickname.setRightText("");
        // Caps typed input at 14; updateNickName separately rejects names whose getSubstringLength
        // exceeds 28.
        nickname.setMaxTextLength(14);

        // Only the hide event matters. If the website row is still in edit mode and the nickname
        // row is not, the typed text is sent and the edit committed, so closing the keyboard
        // without pressing done still saves the website.
        mContainer.addKeyboardListener(new KeyboardDetectorRelativeLayout.IKeyboardChanged() {
            @Override
            public void onKeyboardShown() {

            }

            @Override
            public void onKeyboardHidden() {

                if (web.getIsEditing()) {
                    if (!nickname.getIsEditing()) {
                        updateWebsiteOf(UserSettingActivity.this, web.getEditText());
                        web.commitEdit();
                    }
                }

            }
        });

        video.setLeftText(getString(R.string.video_autoload));
        daily.setLeftText(getString(R.string.dailysign));

        // The label ends with a fixed version string, not a value read from the package at
        // runtime.
        version.setLeftText(getString(R.string.version_name) + "5.4.3");

        sex.setContentHint(getString(R.string.gender));
        location.setContentHint(getString(R.string.address_country_city));
        web.setContentHint(getString(R.string.website));
        sign.setContentHint(getString(R.string.sign));

        mediaStoreCompat = new MediaStoreCompat(this);
        // The authority passed here must match a FileProvider declared for this package, or the
        // camera intent cannot be given a content URI to write into.
        mediaStoreCompat.setCaptureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"));

        title.setTitleText(getResources().getString(R.string.user_setting));
        title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cache row shows only its label; clearing happens in clearCache() without a size
        // readout.
        clearcache.hideRightText();

        // The nickname is edited in InfoSettingActivity (request 22222), while the website row is
        // edited inline.
        nickname.setCanContentEdit(false);
        web.setCanContentEdit(true);

        // When no user is logged in, this block is skipped: rows keep only their hints, no copy or
        // edit callbacks are attached, and uid stays null.
        if (UserHelper.getInstance().isLoggedIn()) {
            uid = UserHelper.getInstance().getUid();

            avatar.setAvatar(UserHelper.getInstance().getAvatar());
            avatar.getAvatar().setVip(UserHelper.getInstance().isVip());
            avatar.getAvatar().setVertify(UserHelper.getInstance().isWbVerified());

            avatar.setRightText(getString(R.string.setting_avatar));

            id.setContentText(UserHelper.getInstance().getUid());
            id.setIcon(R.drawable.profile_user_id);
            id.hideRightText();

            nickname.setContentText(UserHelper.getInstance().getUser().getNickName());
            nickname.setIcon(R.drawable.profile_user_name);

            sex.setIcon(R.drawable.profile_user_gender);
            sex.hideRightText();

            location.setIcon(R.drawable.profile_user_city);
            location.hideRightText();

            web.setIcon(R.drawable.profile_user_web);
            web.hideRightText();
            // The copy handler is attached to both the row and its content view, so a long press
            // on either copies the shown website and returns true to consume the event.
            web.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(web.getContent().getText().toString());
                    toast(getString(R.string.copy_complete));
                    return true;
                }
            });
            web.getContent().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(web.getContent().getText().toString());
                    toast(getString(R.string.copy_complete));
                    return true;
                }
            });

            // Done-key route for saving the website; the keyboard-hide listener above is the other
            // route that reaches updateWebsite.
            web.setCompleteCallBack(new SettingItemWithImage.OnEditCompleteCallBack() {
                @Override
                public void onEditComplete(String content) {

                    updateWebsiteOf(UserSettingActivity.this, content);

                }
            });

            sign.setIcon(R.drawable.profile_user_info);

        }

        // With false, this only paints the watermark icon from the stored preference; nothing is
        // toggled.
        setSettingPayWater(false);
        // Starts the chain getCountriesVersion, then loadCountries, that fills countries for the
        // location picker.
        getCountriesVersion();

        // Registering before the silent check lets its result reach onUpdateAvailable; onDestroy
        // clears the registration.
        UpdateAgent.setListener(this);
        UpdateAgent.checkUpdateSilently(this.mContext);
        loadRecommendation();
    }

    /**
     * With isUp true, countries are fetched from the network, appended to the shared list and
     * cached under "ADRESS". With false, they are read from that cache. The method then scans the
     * list for the China entry.
     */
    public final void loadCountries(boolean isUp) {

        if (isUp) {
            bind(httpClient.getCountries(), new ActionRespone<AdressResopnse>() {
                @Override
                public void onNext(AdressResopnse result) {
                    // An empty server list leaves both the in-memory list and the cache untouched.
                    if (result.getCounties().size() > 0) {

                        // The static accessor returns the countries field itself, so this addAll
                        // grows the same list the picker uses.
                        getCountries(UserSettingActivity.this).addAll(result.getCounties());

                        // 地址本缓存到本地
                        CacheUtil.saveList(contextForCountriesCache(UserSettingActivity.this), result.getCounties(), "ADRESS");

                    }
                }

                @Override
                public void onError(Errors errors) {
                    toast(errors.getResponeMessage());
                }
            });

        } else {
            try {
                // A missing or unreadable cache is logged, and the finally block still runs the
                // fallback below.
                countries.addAll(CacheUtil.loadList(mContext, "ADRESS"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Fallback: if the cache gave nothing (for example, size 0 after an exception),
                // the method calls itself with isUp true to fetch from the network.
                if (countries.size() == 0) {
                    loadCountries(true);
                }
            }
        }

        if (countries.size() > 0) {
            // The loop does not break, so if several entries have the China name, the last one is
            // kept.
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).getCountryName().equals(getString(R.string.china))) {
                    chinaCountry = countries.get(i);
                }
            }
        }
    }

    /**
     * Opens the picker preset to chinaCountry. The chosen names become the visible text and the
     * chosen ids become the string sent to updateLocation.
     */
    public final void showCityPicker() {

        CityPickerDialog dialog = new CityPickerDialog(this, countries, chinaCountry, null, null, new CityPickerDialog.onProvincesPickedListener() {
            @Override
            public void onPicked(Countries selectedCountries, Provinces selectedProvinces, Cities selectedCities) {

                StringBuilder contentBuilder = new StringBuilder();

                // Missing levels become a single space. Example: country "A" and province "B" give
                // "A B "; a city named "C" then makes "A B C".
                contentBuilder.append(selectedCountries == null ? " " : selectedCountries.getCountryName() + " ");
                contentBuilder.append(selectedProvinces == null ? " " : selectedProvinces.getProvinceName() + " ");

                if (selectedCities != null) {
                    // A city whose name equals its province's name is left out of the text
                    // (province "B", city "B" gives "A B ") but still contributes its id below.
                    if (!selectedCities.getCityName().equals(selectedProvinces.getProvinceName())) {
                        contentBuilder.append(selectedCities.getCityName());
                    }
                }

                // The view is updated before the request; updateLocation later saves this same
                // view text to preferences on success.
                location.setContentText(contentBuilder.toString());

                StringBuilder idBuilder = new StringBuilder();
                // Ids are joined as "country,province,city", with 0 for any missing level.
                // Example: country 1, province 5, no city gives "1,5,0".
                idBuilder.append((selectedCountries == null ? "0," : selectedCountries.getCountryId() + ","));
                idBuilder.append((selectedProvinces == null ? "0," : selectedProvinces.getProvinceId() + ","));
                idBuilder.append(selectedCities == null ? "0" : selectedCities.getCityId());

                updateLocationOf(UserSettingActivity.this, idBuilder.toString());
            }
        });
        dialog.show();
    }

    ///////////////////////////////////////////////////////////////// LIFE CYCLE /////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before init() touches the bound views, and
        // userHome must be read before deciding between fetching and rendering.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        // If the extra is missing, userHome stays null, which makes the branch below request the
        // profile from the server.
        if (getSerializableExtra("userHome") != null)
            userHome = getSerializableExtra("userHome");
        init();
        if (userHome == null) {
            // Fetches the profile; its callback calls refreshProfileViews() after storing the
            // result.
            getNetHomeData();
        } else {
            refreshProfileViews();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static UpdateAgent listener so later update results are not delivered to this
        // finished activity.
        super.onDestroy();
        UpdateAgent.setListener(null);
        if (cleanCacheHandler != null) {
            // Posts the handler's message, which shows the success toast when processed, then
            // drops the reference so a still-running clear job finds null and skips its own post.
            cleanCacheHandler.sendEmptyMessage(0);
            cleanCacheHandler = null;
        }
        if (cacheExecutor != null && !cacheExecutor.isShutdown()) {
            // shutdownNow interrupts a clear job that may still be running; a new pool is created
            // lazily if clearCache runs again.
            cacheExecutor.shutdownNow();
            cacheExecutor = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes the video label after returning from VideoStatusActivity. Stored values "0",
        // "1" and "2" map to off, Wi-Fi plus mobile data, and Wi-Fi only; any other value leaves
        // the label unchanged.
        String videoSetting = PreferencesHelper.getUserVideoSetting(mContext);
        switch (videoSetting){
            case "0":
                //关闭状态
                video.setRightText(getString(R.string.close));
                break;
            case "1":
                //wifi + 流量
                video.setRightText(getString(R.string.liuliangandwifi));
                break;
            case "2":
                //wifi情况下
                video.setRightText(getString(R.string.onlywifi));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    ///////////////////////////////////////////////////////////////// CLICK /////////////////////////////////////////////////////////////////

    @OnClick(R.id.setting_aboutfp)
    public void aboutfp() {
        startActivity(new Intent(UserSettingActivity.this, UserAboutUsActivity.class));
    }

    @OnClick(R.id.setting_userprofile_avatar)
    public void changeAvatar() {

        try {
            // Recreates an empty temp file; it is the crop destination used in onActivityResult
            // for request codes 3 and 17.
            if (FileUtil.isFileExist(FileUtil.getTmpFile(mContext)))
                FileUtil.deleteFile(FileUtil.getTmpFile(mContext));
            FileUtil.createFile(FileUtil.getTmpFile(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From Android M, storage and camera permissions must be granted at runtime before the
        // sheet opens; a denial does nothing. Older versions grant them at install, so the sheet
        // opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                    .onGranted(this::onAvatarPermissionGranted)
                    .onDenied(permissions -> {
                    })
                    .start();
        } else {
            showAvatarSheet();
        }

    }

    @OnClick(R.id.setting_userprofile_nickname)
    public void changeNickName() {
        // Type 4 opens the nickname editor; its result arrives under request code 22222 with a
        // "nickname" extra.
        InfoSettingActivity.startForResult(UserSettingActivity.this, 4, 22222);
    }

    @OnClick(R.id.setting_userprofile_sex)
    public void changeSex() {
        // Gender may be changed only once: after showSexSheet sets the changed flag, this click
        // does nothing.
        if (!PreferencesHelper.isGenderChanged(mContext)) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setMessage(getString(R.string.setting_changegender_onlyone));
            builder.setTitle(getString(R.string.clear_msg_title));
            builder.setPositiveButton(getString(R.string.ok), this::onChangeSexConfirm);
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    @OnClick(R.id.setting_userprofile_web)
    public void changeWeb() {
        // Puts the row into edit mode and raises the keyboard; the value is saved by the done
        // callback or when the keyboard hides.
        web.clickContent();
        SoftInputUtil.showKeyBoard(mContext);
    }

    @OnClick(R.id.setting_account_changepassword)
    public void changepassword() {
        InfoSettingActivity.start(UserSettingActivity.this, 2);
    }

    @OnClick(R.id.setting_clear_cache)
    public void clearCache() {
        // The toast appears at once; the actual clearing runs on cacheExecutor.
        ToastUtil.show(UserSettingActivity.this, getString(R.string.clearing));
        if (cacheExecutor == null) {
            cacheExecutor = Executors.newFixedThreadPool(1);
        }
        // The no-argument Handler binds to the calling main thread's looper, so handleMessage and
        // its toast run on the UI thread even though the worker posts to it.
        cleanCacheHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Clearing the field first makes any later job, or onDestroy, skip posting.
                // Example: two quick clicks queue two jobs; the first posts to the newer handler
                // and shows one toast, and the second then finds null.
                setCleanCacheHandler(UserSettingActivity.this, null);
                ToastUtil.show(UserSettingActivity.this, R.string.clean_success);
            }
        };
        cacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                VideoCacheUtil.getInstance().clear();
                // All deletions share one try, so the first failure skips the remaining deletions
                // in this block but not the steps after it.
                try {
                    FileUtil.deleteFolder(FileUtil.getFilePath(contextForClearCache(UserSettingActivity.this).getApplicationContext()));
                    FileUtil.deleteFolder(FileUtil.getStickerFile(contextForStickers(UserSettingActivity.this)));
                    FileUtil.deleteFolder(FileUtil.getCameraThemeFile(contextForThemes(UserSettingActivity.this)));
                    TableUtils.clearTable(ZenriRexDbHelper.getInstance().getConnectionSource(), MovieSubtitleCache.class);
                    TableUtils.clearTable(ZenriRexDbHelper.getInstance().getConnectionSource(), MusicData.class);
                    LocationCacheDaoImpl.getInstance().deleteList(LocationCacheDaoImpl.getInstance().getAll());//清除定位缓存数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the folders are deleted, so render resources are set up again from an
                // emptied cache.
                RenderResHelper.getInstance().initWithContext(UserSettingActivity.this.getApplicationContext());
                // The handler is read through the accessor twice; the null check avoids posting
                // once the handler has been cleared.
                if (getCleanCacheHandler(UserSettingActivity.this) != null)
                    getCleanCacheHandler(UserSettingActivity.this).sendEmptyMessage(0);
            }
        });

    }

    @OnClick(R.id.btn_exit)
    public void exit() {
        // Delegates to the static logout, which also finishes this activity.
        logout2(this);
    }

    @OnClick(R.id.setting_recommend)
    public void recommend(){
        AppRecommendActivity.launch(this);
    }

    @OnClick(R.id.setting_feedback)
    public void feedback() {
        InfoSettingActivity.start(UserSettingActivity.this, 3);
    }

    @OnClick(R.id.pay_wm_view)
    public void payWmView() {
        // With true, the stored watermark preference is flipped and saved, then the icon is
        // repainted.
        setSettingPayWater(true);
    }

    @OnClick(R.id.setting_verssion)
    public void update() {
        // Re-registers before the explicit check so its result is delivered here even if the
        // listener was cleared.
        UpdateAgent.setListener(this);
        UpdateAgent.checkUpdate(this.mContext);
    }

    @OnClick(R.id.setting_account_off)
    public void accountOff() {
        AccountOffActivity.start(UserSettingActivity.this, userHome);
    }

    @OnClick(R.id.setting_fpguide)
    public void guide() {
        // Opens a fixed in-app web page with both flags false.
        WebActivity.start(mContext, "http://www.app-host.example/m3/strategy/list", false, false);
    }

    @OnClick(R.id.setting_account_telphone)
    public void account_telphone() {
        // Only users without a bound phone are sent to binding; request code 13 brings the new
        // number back in onActivityResult. With userHome still null, the click does nothing.
        if (userHome != null)
            if (StrUtils.isBlank(userHome.getPhone())) {
                BindMobileActivity.launch((Activity) mContext, 13);
            }
    }

    @OnClick(R.id.setting_userprofile_location)
    public void location() {
        // If the list is still empty, the version check runs again to reload countries, and the
        // user must tap again to get the picker.
        if (countries.size() > 0) {
            showCityPicker();
        } else {
            getCountriesVersion();
        }
    }

    @OnClick(R.id.setting_daily)
    public void daily() {
        FpDailyActivity.start(mContext);
        // This screen is finished after starting the daily screen, so back does not return here.
        finish();
    }

    @OnClick(R.id.setting_video)
    public void videoSetting() {
        VideoStatusActivity.launch(this);
    }

    @OnClick(R.id.setting_applying_certificate)
    public void applyingCertificate() {
        ApplyCertificateNoticeActivity.launch(this);
    }

    @OnClick(R.id.setting_userprofile_sign)
    public void sign() {
        Intent intent = new Intent(UserSettingActivity.this, InfoSettingActivity.class);
        // The current signature goes under "sign" with type 1; the edited text returns under
        // "summary" for request code 11111.
        intent.putExtra("sign", sign.getContent().getText().toString());
        intent.putExtra("type", 1);
        startActivityForResult(intent, 11111);
    }

    @OnClick(R.id.setting_user_agreement)
    public void settingUserAgreement() {
        // 跳转到用户协议界面
        String url = "http://app-host.example/html/user_agreement.htm";
        // The legal and info rows open fixed web pages through WebActivity with the extra flag
        // false.
        WebActivity.start(mContext, url, false);
    }

    @OnClick(R.id.setting_private_policy)
    public void settingPrivatePolicy() {
        // 跳转到隐私协议界面
        String url = "http://www.app-host.example/static/html/apple_private.html";
        WebActivity.start(mContext, url, false);
    }

    @OnClick(R.id.setting_account_thirdinfo)
    public void thirdLink() {
        startActivity(new Intent(mContext, ThirdLinkActivity.class));
    }

    @OnClick(R.id.setting_children_protect)
    public void settingChildrenProtect() {
        // 跳转到儿童隐私保护协议界面
        String url = "http://www.app-host.example/static/html/children_protect.html";
        WebActivity.start(mContext, url, false);
    }

    @OnClick(R.id.setting_person_info)
    public void settingPersonInfo() {
        // 跳转到个人信息收集清单
        String url = "http://www.app-host.example/static/html/person_info.html";
        WebActivity.start(mContext, url, false);
    }

    @OnClick(R.id.setting_sdk_list)
    public void settingSdkList() {
        //跳转到第三方SDK列表
        String url = "http://www.app-host.example/static/html/sdkList.html";
        WebActivity.start(mContext, url, false);
    }

    @OnClick(R.id.setting_permission)
    public void settingPermission() {
        PermissionActivity.start(this);
    }

    @OnClick(R.id.setting_permission_info)
    public void settingPermissionInfo() {
        PermissionInfoActivity.start(this);
    }

    @OnClick(R.id.setting_message)
    public void settingMessage() {
        PushSettingActivity.start(this);
    }


    ///////////////////////////////////////////////////////////////// CONCRETE METHOD /////////////////////////////////////////////////////////////////

    public static void logout2(Activity mContext) {
        // Static so other screens can log out with any Activity. Local location and request-log
        // tables are cleared first; a SQLException there is logged and the logout continues.
        ProgressModal.getInstance().show(mContext.getWindow(), R.string.please_wait);
        try {
            LocationCacheDaoImpl.getInstance().deleteList(LocationCacheDaoImpl.getInstance().getAll());//退出登录后定位数据缓存失效
            RequestBeanImpl.getInstance().deleteAll();//退出登录后本地请求日志失效
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Must run before clearUser() below, because the alias is unbound using the uid still held
        // by UserHelper.
        PushManager.getInstance().unBindAlias(mContext, UserHelper.getInstance().getUid(), true);
        PushManager.getInstance().turnOffPush(mContext);
        PreferencesHelper.setBindAliasFalse(mContext);
        ProgressModal.getInstance().dismiss();
        UserHelper.getInstance().clearUser();
        UpdateAgent.setListener(null);
        // Uploads are paused and marked idle before LoginOut is posted, so subscribers see no
        // active upload when they react to the logout.
        EventBus.getDefault().post(new UploadManager.UploadPause());
        UpLoadHelper.getInstance().setIsUpLoading(false);
        EventBus.getDefault().post(new LoginOut());
        PreferencesHelper.setAccountState(mContext, "default");

        MsgCountHelper.getInstance().clearCount();
        // IM logout and disconnect run only when both IM singletons exist.
        if (RongIM.getInstance() != null && RongIMClient.getInstance() != null) {
            RongIM.getInstance().logout();
            RongIM.getInstance().disconnect();
        }
        SpineUtil.updateSpineCache(mContext, new ArrayList<>(), false);
        // Opens login with the back stack cleared, then finishes the calling activity.
        LoginActivity.startLoginActivityClearTop(mContext);
        mContext.finish();
    }

    public final void showAvatarSheet() {

        // A null or empty path means the user has no generated figure image, so only album and
        // camera are offered.
        String spinePath = FileUtil.getSpineHead(PreferencesHelper.getUser(mContext).getUid(), this, true);

        ActionSheet.Builder builder;

        if (spinePath == null || spinePath.equals("")) {

            avatarExists = false;

            builder = ActionSheet.createBuilder(mContext, getSupportFragmentManager()).setCancelButtonTitle(mContext.getString(R.string.cancel)).setOtherButtonTitles(mContext.getString(R.string.setting_fromalbum), mContext.getString(R.string.setting_takepohto));

        } else {

            avatarExists = true;

            // The extra first button takes index 0, which pushes album to 1 and camera to 2;
            // avatarExists records which layout is showing.
            builder = ActionSheet.createBuilder(mContext, getSupportFragmentManager()).setCancelButtonTitle(mContext.getString(R.string.cancel)).setOtherButtonTitles("使用小人作为头像", mContext.getString(R.string.setting_fromalbum), mContext.getString(R.string.setting_takepohto));

        }

        builder.setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int in) {
                // Index mapping. With the extra button: 0 is the figure image, 1 is album, 2 is
                // camera. Without it: 0 is album, 1 is camera. Album results come back as 17 and
                // camera results as 3.
                if (avatarExists) {
                    if (in == 0) {
                        avatar.setAvatar(spinePath);
                        // The figure image is shown at once and uploaded with isSpine "1",
                        // skipping the crop step.
                        updateAvatarOf(UserSettingActivity.this, spinePath, "1");
                    }
                    if (in == 1) {
                        // Single selection of at most one image with a lower size bound of 10240;
                        // the result arrives under request code 17 and is then cropped.
                        ImageBuilder.from(UserSettingActivity.this)
                                .choose()
                                .multiple(false)
                                .sizeRange(10240, Integer.MAX_VALUE)
                                .countRange(0, 1)
                                .forResult(17);
                    } else if (in == 2) {
                        // Capture goes through mediaStoreCompat so onActivityResult can read the
                        // photo URI back under request code 3.
                        getMediaStoreCompat(UserSettingActivity.this).dispatchCaptureIntent(UserSettingActivity.this, 3);
                    }

                } else {

                    if (in == 0) {
                        ImageBuilder.from(UserSettingActivity.this)
                                .choose()
                                .multiple(false)
                                .sizeRange(10240, Integer.MAX_VALUE)
                                .countRange(0, 1)
                                .forResult(17);
                    } else if (in == 1) {
                        getMediaStoreCompat(UserSettingActivity.this).dispatchCaptureIntent(UserSettingActivity.this, 3);
                    }

                }
            }
        }).show();
    }

    /**
     * onActivityResult has already put the new name in the view. On error, or for a name that is too
     * long, the view is reset to the stored nickname.
     */
    public final void updateNickName(final String nickName) {

        // The limit is checked with getSubstringLength, not String.length(), before any request is
        // sent.
        if (StrUtils.getSubstringLength(nickName) > 28) {
            toast(getString(R.string.setting_nickname_limit));
            nickname.setContentText(UserHelper.getInstance().getNickName());
            return;
        }

        // On success only UserHelper is updated and saved, because the view already shows the new
        // name.
        bind(httpClient.home_userName(uid, nickName), new ActionRespone<SettingResponse>() {
            @Override
            public void onNext(SettingResponse result) {

                UserHelper.getInstance().setNickName(nickName);
                UserHelper.getInstance().saveUser();
                toast(getString(R.string.modify_nickname_ok));
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
                nickname.setContentText(UserHelper.getInstance().getNickName());
            }
        });

    }

    public final void updateAvatar(String avatar_thumb, final String isSpine) {

        // isDress is set before the request and stays set whatever the outcome. Example: "1" sets
        // "1"; any other value, including "0", sets "0".
        if (isSpine.equals("1")) {
            UserHelper.getInstance().setIsDress("1");
        } else {
            UserHelper.getInstance().setIsDress("0");
        }

        // The blocking progress must be dismissed in both callbacks, hence the two dismiss
        // helpers.
        showBlockingProgress(null);
        bind(httpClient.home_avatar(uid, avatar_thumb, isSpine), new ActionRespone<SettingResponse>() {
            @Override
            public void onNext(SettingResponse result) {
                dismissProgressOnSuccess(UserSettingActivity.this);
                toast(getString(R.string.modify_avatar_ok));
                // The success toast is shown even when result is null; the avatar is stored and
                // displayed only when a result arrives.
                if (result != null) {

                    UserHelper.getInstance().setAvatar(result.getNewAvatar());
                    UserHelper.getInstance().saveUser();

                    if (RongIM.getInstance() != null) {
                        // Updates the IM SDK's current-user record and its cache with the stored
                        // uid, nickname and new avatar URI, so chats show the new avatar.
                        UserInfo userInfo = new UserInfo(UserHelper.getInstance().getUid(), UserHelper.getInstance().getUser().getNickName(), Uri.parse(UserHelper.getInstance().getUser().getAvatar()));
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }

                    // Shows the avatar URL returned by the server, not the local file that was
                    // uploaded.
                    avatar.setAvatar(result.getNewAvatar());
                }
            }

            @Override
            public void onError(Errors errors) {
                dismissProgressOnError(UserSettingActivity.this);
                toast(errors.getResponeMessage());
            }
        });
    }

    public final void updateGender(final String sex) {

        bind(httpClient.home_gender(uid, sex), new ActionRespone<SettingResponse>() {
            @Override
            public void onNext(SettingResponse result) {
                toast(getString(R.string.modify_gender_ok));
                // The label is stored as-is; refreshProfileViews shows this preference before
                // userHome's gender.
                PreferencesHelper.setUserGender(contextForGender(UserSettingActivity.this), sex);
                // The first sheet label maps to sex "1"; every other label maps to "2".
                if (sex.equals("男")) {
                    UserHelper.getInstance().setSex("1");
                } else {
                    UserHelper.getInstance().setSex("2");
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });

    }

    public final void updateLocation(final String location) {

        bind(httpClient.home_location(uid, location), new ActionRespone<SettingResponse>() {
            @Override
            public void onNext(SettingResponse result) {
                toast(getString(R.string.modify_address_ok));
                // Saves the displayed address text, not the id string that was sent, so
                // refreshProfileViews can show it without rebuilding it from userHome.
                PreferencesHelper.setUserAddress(contextForLocation(UserSettingActivity.this), UserSettingActivity.this.location.getContent().getText().toString());
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });

    }

    public final void updateSignature(final String signature) {
        bind(httpClient.home_signature(uid, signature), new ActionRespone<SettingResponse>() {
            @Override
            public void onNext(SettingResponse result) {
                toast(getString(R.string.modify_sign_ok));
                // Storing the signature in UserHelper makes it take precedence over userHome's
                // signature in refreshProfileViews.
                UserHelper.getInstance().setSignature(signature);
                UserHelper.getInstance().saveUser();
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    public final void updateWebsite(final String website) {
        bind(httpClient.home_webSite(uid, website), new ActionRespone<SettingResponse>() {
            @Override
            public void onNext(SettingResponse result) {
                toast(getString(R.string.modify_website_ok));
                // Like the signature, the stored website takes precedence over userHome's value in
                // refreshProfileViews.
                UserHelper.getInstance().setWebsite(website);
                UserHelper.getInstance().saveUser();
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    public final void showSexSheet() {
        // Three options map to indices 0, 1 and 2; each shows its label and sends a fixed string
        // to updateGender.
        ActionSheet.createBuilder(mContext, getSupportFragmentManager()).setCancelButtonTitle(mContext.getString(R.string.cancel)).setOtherButtonTitles(mContext.getString(R.string.recommend_sex_man), mContext.getString(R.string.recommend_sex_woman), mContext.getString(R.string.recommend_sex_freak)).setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean b) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                // With no network, nothing changes and the changed flag stays false, so the one
                // allowed change is not spent.
                if (CommonUtil.checkNetState(contextForNetCheck(UserSettingActivity.this))) {
                    if (i == 0) {
                        sex.setContentText(contextForSexMan(UserSettingActivity.this).getString(R.string.recommend_sex_man));
                        updateGenderOf(UserSettingActivity.this, "男");
                    } else if (i == 1) {
                        sex.setContentText(contextForSexWoman(UserSettingActivity.this).getString(R.string.recommend_sex_woman));
                        updateGenderOf(UserSettingActivity.this, "女");
                    } else if (i == 2) {
                        sex.setContentText(contextForSexFreak(UserSettingActivity.this).getString(R.string.recommend_sex_freak));
                        updateGenderOf(UserSettingActivity.this, "不好说");
                    }
                    // The flag is set as soon as a request is sent, not when it succeeds.
                    PreferencesHelper.setGenderChanged(contextForSexPref(UserSettingActivity.this), true);
                }

            }
        }).show();
    }

    /**
     * 请求网站国家列表对比版本是否一致，如果本地没有地址信息，直接请求
     */
    private void getCountriesVersion() {

        // If the result or its version is null, nothing is loaded. Otherwise a changed version is
        // saved and triggers a network load, and an unchanged one loads from the cache, which
        // itself falls back to the network when empty.
        bind(httpClient.getCountriesVersion(), new ActionRespone<AdressResopnse>() {
            @Override
            public void onNext(AdressResopnse result) {
                if (result != null) {
                    if (result.getVersion() != null) {
                        String myCountriesVersion = PreferencesHelper.getCountriesVersion(contextForCountries(UserSettingActivity.this));
                        String serverCountriesVersion = result.getVersion();
                        // Despite its name, this is true when the stored and server version
                        // strings are equal.
                        boolean isNewVersion = myCountriesVersion.equals(serverCountriesVersion);
                        if (!isNewVersion) {
                            PreferencesHelper.setCountriesVersion(UserSettingActivity.contextForCountryVersion(UserSettingActivity.this), result.getVersion());
                            loadCountriesOf(UserSettingActivity.this, true);
                        } else {
                            loadCountriesOf(UserSettingActivity.this, false);
                        }
                    }
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    private void getNetHomeData() {
        // Uses uid, so the profile is fetched for the logged-in user; a null response is ignored.
        bind(httpClient.userHome(uid), new ActionRespone<UserHomeRespone>() {
            @Override
            public void onNext(UserHomeRespone data) {
                if (data != null) {
                    // Store first, then refresh, because refreshProfileViews reads the userHome
                    // field.
                    setUserHome(UserSettingActivity.this, data.getHome());
                    refreshProfileViewsOf(UserSettingActivity.this);
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    public final void refreshProfileViews() {

        // The certificate row shows only when userHome exists and its verification value is
        // neither 1 nor 2. Example: 0 shows it; 2, or a null userHome, hides it.
        if (userHome != null && userHome.getIsWbVerified() != 1 && userHome.getIsWbVerified() != 2) {
            applyingCertificate.setContentText(getString(R.string.apply_title));
            applyingCertificate.setIcon(R.drawable.profile_apply_certificate);
        } else {
            applyingCertificate.setVisibility(View.GONE);
        }

        // Values held locally (UserHelper, preferences) take precedence over userHome, so an edit
        // saved earlier is not overwritten by older server data.
        if (UserHelper.getInstance().getSignature() != null) {
            sign.setContentText(UserHelper.getInstance().getSignature());
        } else if (userHome != null && userHome.getSignature() != null && !userHome.getSignature().equals("")) {
            sign.setContentText(userHome.getSignature());
        }

        if (UserHelper.getInstance().getWebsite() != null) {
            web.setContentText(UserHelper.getInstance().getWebsite());
        } else if (userHome != null && userHome.getWebsite() != null && !userHome.getWebsite().equals("")) {
            web.setContentText(userHome.getWebsite());
        }

        // A saved address from updateLocation wins; otherwise the text is rebuilt from userHome
        // using the same spacing rules as the picker.
        if (!PreferencesHelper.getUserAddress(mContext).equals("")) {
            location.setContentText(PreferencesHelper.getUserAddress(mContext));
        } else if (userHome != null) {
            StringBuilder addressBuilder = new StringBuilder();
            if (userHome.getCountryName() != null)
                addressBuilder.append(userHome.getCountryName().equals("") ? " " : userHome.getCountryName()).append(" ");

            if (userHome.getProvinceName() != null)
                addressBuilder.append(userHome.getProvinceName().equals("") ? " " : userHome.getProvinceName()).append(" ");

            if (userHome.getCityName() != null) {
                if (!userHome.getCityName().equals(userHome.getProvinceName())) {
                    addressBuilder.append(userHome.getCityName().equals("") ? " " : userHome.getCityName());
                }
            }

            // An all-space result, for example when every name is empty, leaves the location row
            // unchanged.
            if (!addressBuilder.toString().trim().equals("")) {
                location.setContentText(addressBuilder.toString());
            }
        }

        if (!PreferencesHelper.getUserGender(mContext).equals("")) {
            sex.setContentText(PreferencesHelper.getUserGender(mContext));
        } else if (userHome != null) {
            if (userHome.getGender() != null && !userHome.getGender().equals("")) {
                sex.setContentText(userHome.getGender());
            }
        }


        // An empty preference shows the Wi-Fi-only label as the default; otherwise the same
        // "0"/"1"/"2" mapping as onRestart applies.
        if (!PreferencesHelper.getUserVideoSetting(mContext).equals("")) {
            String videoSetting = PreferencesHelper.getUserVideoSetting(mContext);
            switch (videoSetting){
                case "0":
                    //关闭状态
                    video.setRightText(getString(R.string.close));
                    break;
                case "1":
                    //wifi + 流量
                    video.setRightText(getString(R.string.liuliangandwifi));
                    break;
                case "2":
                    //wifi情况下
                    video.setRightText(getString(R.string.onlywifi));
                    break;
                default:
                    break;

            }
        } else {
            video.setRightText(getString(R.string.onlywifi));
        }

        if (userHome != null) {
            // A bound number is shown trimmed; a blank or null one shows the prompt to bind a
            // phone. With no userHome, the row is not touched.
            if (userHome.getPhone() != null && !StrUtils.isBlank(userHome.getPhone())) {
                String phone = userHome.getPhone().trim();
                telphone.setRightText(phone);
            } else {
                telphone.setRightText(getString(R.string.please_bind_tel));
            }
        }

        // The guide label is highlighted or reset from a stored flag each time the views refresh.
        if (PreferencesHelper.getGuideState(mContext)) {
            fpguide.highlightLeftText();
        } else {
            fpguide.resetLeftText();
        }

    }

    /**
     * Target of the permission-granted callback; the list of granted permissions is not used.
     */
    private void onAvatarPermissionGranted(List<String> permission) {
        showAvatarSheet();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent backIntent) {
        super.onActivityResult(requestCode, resultCode, backIntent);
        // Everything runs inside one try, so an exception such as a null result intent is logged
        // and does not crash the screen.
        try {

            // Avatar results only. Codes 11111 and 13 are excluded here and handled below; 22222
            // passes this test but matches none of the inner branches.
            if (resultCode == Activity.RESULT_OK && (requestCode != 11111 && requestCode != 13)) {
                // Code 20 is handled the same way as a finished crop: the cropped file's path is
                // uploaded with isSpine "0".
                if (requestCode == 20 || requestCode == UCrop.REQUEST_CROP) {
                    final Uri resultUri = UCrop.getOutput(backIntent);
                    if (resultUri != null) {
                        avatarPath = PathUtils.getPath(this, resultUri);
                        updateAvatar(avatarPath, "0");
                    }
                } else if (requestCode == 3) {
                    Uri uri = mediaStoreCompat.getCurrentPhotoUri();
                    if (uri != null) {
                        // A camera photo is cropped square, at most 1024x1024, into the temp file
                        // prepared by changeAvatar; the crop result returns as UCrop.REQUEST_CROP.
                        UCrop.of(uri, Uri.fromFile(new File(FileUtil.getTmpFile(mContext)))).withAspectRatio(1, 1).withMaxResultSize(1024, 1024).start(this);
                    }
                } else if (requestCode == 17) {
                    List<Uri> selected = ImageBuilder.obtainResult(backIntent);
                    if (selected != null && !selected.isEmpty()) {
                        // Only the first selected image is cropped, with the same square 1024
                        // limit and temp-file output as the camera path.
                        UCrop.of(selected.get(0), Uri.fromFile(new File(FileUtil.getTmpFile(mContext)))).withAspectRatio(1, 1).withMaxResultSize(1024, 1024).start(this);
                    }
                }
            }
            if (requestCode == 11111 && resultCode == Activity.RESULT_OK) {
                // The view is set from "summary" before the request, so on failure it keeps the
                // new text while UserHelper keeps the old signature.
                sign.setContentText(backIntent.getStringExtra("summary"));
                updateSignature(backIntent.getStringExtra("summary"));
            } else if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
                String mobile = backIntent.getStringExtra("mobile");
                userHome.setPhone(mobile);
                telphone.setRightText(mobile);
                // Besides updating this screen, the new number is posted as RefreshUserHome so
                // other subscribers can refresh.
                EventBus.getDefault().post(new RefreshUserHome(mobile));
            } else if (requestCode == 22222 && resultCode == Activity.RESULT_OK) {
                nickname.setContentText(backIntent.getStringExtra("nickname"));
                // The view is set first; updateNickName resets it to the stored name if the name
                // is too long or the request fails.
                updateNickName(backIntent.getStringExtra("nickname"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateError(Errors errors) {
        // Update-check failures appear only as a toast; the version row is left as it is.
        toast(errors.getResponeMessage());
    }

    @Override
    public void onUpdateAvailable(UpdateResponse updateResponse) {
        // All three conditions must hold. Example: versionCode 205 with isUpdate true highlights
        // the row; 204 leaves it unchanged.
        if ((updateResponse != null) && (updateResponse.isUpdate()) && (updateResponse.getVersionCode() > 204)) {

            version.setRightText(getString(R.string.go_update));
            version.highlightRightText();
        }
    }

    private void setSettingPayWater(boolean isClick) {

        // Example: the stored value is false and the user clicks, so true is saved and the
        // selected icon is shown; with isClick false only the icon is painted.
        boolean isSettingPayWater = PreferencesHelper.isPayForWaterMark(mContext);

        if (isClick) {
            isSettingPayWater = !isSettingPayWater;
            PreferencesHelper.setPayForWaterMark(mContext, isSettingPayWater);
        }

        if (isSettingPayWater) {
            // getDrawable(int) on Resources is deprecated from API 22 but still returns the
            // drawable.
            setting_pay_water.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_setting_pay_water_selected));
        } else {
            setting_pay_water.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_setting_pay_water));
        }

    }

    public final void loadRecommendation(){

        // Only the row is hidden up front; its divider keeps its layout visibility until the
        // response sets both.
        setting_recommend.setVisibility(View.GONE);

        bind(httpClient.advertise("1", "10"), new ActionRespone<AdvertiseResponse>() {
            @Override
            public void onNext(AdvertiseResponse result) {
                // The row and divider become visible only for a non-null result with a non-empty
                // list; otherwise both are hidden.
                if (result != null && (!result.getList().isEmpty())) {
                    setting_recommend.setVisibility(View.VISIBLE);
                    setting_recommend_line.setVisibility(View.VISIBLE);
                } else {
                    setting_recommend.setVisibility(View.GONE);
                    setting_recommend_line.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Errors errors) {
                // On error the message is toasted and both views are hidden, the same as an empty
                // result.
                ToastUtil.show(contextForAdvertise(UserSettingActivity.this), errors.getResponeMessage());
                setting_recommend.setVisibility(View.GONE);
                setting_recommend_line.setVisibility(View.GONE);
            }
        });
    }

    // 复合匿名类 需要的内部取值方法

    public static void dismissProgressOnError(UserSettingActivity activity) {
        // Both dismiss helpers call dismissBlockingProgress; they differ only in which callback of
        // updateAvatar uses them.
        activity.dismissBlockingProgress();
    }

    public static void dismissProgressOnSuccess(UserSettingActivity activity) {
        activity.dismissBlockingProgress();
    }

    /**
     * Every contextFor* helper returns the same mContext field, so which one a callback uses does
     * not change behavior.
     */
    public static Context contextForCountries(UserSettingActivity activity) {
        return activity.mContext;
    }

    public static Context contextForCountriesCache(UserSettingActivity activity) {
        return activity.mContext;
    }

    /**
     * The static forwarders in this group call the matching instance method unchanged;
     * loadCountriesOf passes isUp through to loadCountries.
     */
    public static void loadCountriesOf(UserSettingActivity activity, boolean isUp) {
        activity.loadCountries(isUp);
    }

    public static MediaStoreCompat getMediaStoreCompat(UserSettingActivity activity) {
        return activity.mediaStoreCompat;
    }

    public static Handler getCleanCacheHandler(UserSettingActivity activity) {
        return activity.cleanCacheHandler;
    }

    /**
     * Returns the handler it stores, so a call can be chained; clearCache passes null to mark the
     * job done.
     */
    public static Handler setCleanCacheHandler(UserSettingActivity activity, Handler handler) {
        activity.cleanCacheHandler = handler;
        return handler;
    }

    public static Context contextForNetCheck(UserSettingActivity activity) {
        return activity.mContext;
    }

    public static Context contextForSexMan(UserSettingActivity activity) {
        return activity.mContext;
    }

    public static Context contextForSexWoman(UserSettingActivity activity) {
        return activity.mContext;
    }

    public static Context contextForSexFreak(UserSettingActivity activity) {
        return activity.mContext;
    }

    public static Context contextForSexPref(UserSettingActivity activity) {
        return activity.mContext;
    }

    public static Context contextForClearCache(UserSettingActivity activity) {
        return activity.mContext;
    }

    public static Context contextForStickers(UserSettingActivity activity) {
        return activity.mContext;
    }

    public static Context contextForThemes(UserSettingActivity activity) {
        return activity.mContext;
    }

    public static Context contextForCountryVersion(UserSettingActivity activity) {
        return activity.mContext;
    }

    public static Context contextForGender(UserSettingActivity activity) {
        return activity.mContext;
    }

    public static Context contextForLocation(UserSettingActivity activity) {
        return activity.mContext;
    }

    public static void updateGenderOf(UserSettingActivity activity, String update) {
        activity.updateGender(update);
    }

    public static void updateLocationOf(UserSettingActivity activity, String update) {
        activity.updateLocation(update);
    }

    /**
     * Assigns and returns the same UserHome; it must run before refreshProfileViewsOf reads the
     * field.
     */
    public static UserHome setUserHome(UserSettingActivity activity, UserHome home) {
        activity.userHome = home;
        return home;
    }

    public static void refreshProfileViewsOf(UserSettingActivity activity) {
        activity.refreshProfileViews();
    }

    public static void updateAvatarOf(UserSettingActivity activity, String avatar, String isPic) {
        activity.updateAvatar(avatar, isPic);
    }

    /**
     * Returns the live list, not a copy, as a raw ArrayList, so addAll through it fills the
     * countries field the picker uses.
     */
    public static ArrayList getCountries(UserSettingActivity activity) {
        return activity.countries;
    }

    public static void updateWebsiteOf(UserSettingActivity activity, String update) {
        activity.updateWebsite(update);
    }

    public static Context contextForAdvertise(UserSettingActivity activity) {
        return activity.mContext;
    }
}
