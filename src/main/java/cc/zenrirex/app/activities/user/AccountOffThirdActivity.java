/*
 * Walks a user closing their account through re-authorizing a third-party login bound to it.
 * Cached binding flags from preferences are overwritten with the server's list, saved back, and
 * used to show only the bound Weibo, QQ and WeChat rows; with no bindings the screen hands off to
 * AccountOffConfirmActivity and finishes. Tapping a row runs ShareSDK authorization and sends the
 * platform key, user id and token to the server. If the returned user is the logged-in one, a
 * confirm dialog leads to the write-off request, whose success dialog ends in
 * UserSettingActivity.logout2. Both dialogs share the hintDialog field.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.model.user.BindsEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.ShareSDKLoginUtil;
import cc.zenrirex.app.views.CustomHintDialog;
import cc.zenrirex.app.views.SettingThirdLinkView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class AccountOffThirdActivity extends RxCoreActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.wechat)
    SettingThirdLinkView wechat;
    @BindView(R.id.weibo)
    SettingThirdLinkView weibo;
    @BindView(R.id.qq)
    SettingThirdLinkView qq;
    @BindView(R.id.weibo_line)
    View weibo_line;
    @BindView(R.id.qq_line)
    View qq_line;
    /**
     * Loaded from preferences in init before getBinds runs; holds a "1"/"0" flag per platform that
     * refreshThirdLinks reads, and the binds list that getBinds appends to.
     */
    private BindsEntity bindsEntity;
    ShareSDKLoginUtil shareLoginUtil;

    /**
     * 正在绑定的平台
     */
    private String bindPlatform = "0";
    /**
     * Shared by the confirm and success dialogs: non-null while one of them exists, and each
     * dismiss listener sets it back to null so the next dialog can be built.
     */
    private CustomHintDialog hintDialog;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AccountOffThirdActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Fetches the server's bindings; onNext rebuilds the cached flags from them, while onError
     * keeps the cached ones, and both paths end in refreshThirdLinks.
     */
    private void getBinds() {
        bind(httpClient.getBinds(), new ActionRespone<BindsEntity>() {
            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
                refreshThirdLinks();
            }

            @Override
            public void onNext(BindsEntity _bindsEntity) {
                boolean hasThirdAuthorize = false;
                // Every flag is reset first so a platform missing from the server list is shown as
                // unbound, including platforms this screen never displays.
                bindsEntity.setQq("0");
                bindsEntity.setWx("0");
                bindsEntity.setFacebook("0");
                bindsEntity.setTwitter("0");
                bindsEntity.setWb("0");
                bindsEntity.setDouban("0");
                if (_bindsEntity != null && _bindsEntity.getBinds().size() >= 0) {
                    for (int i = 0; i < _bindsEntity.getBinds().size(); i++) {
                        // Each entry is a platform key such as "weibo"; updateBindState flips its
                        // flag to "1", and keys it does not know are only appended to the list.
                        updateBindState(_bindsEntity.getBinds().get(i), "1");
                        bindsEntity.getBinds().add(_bindsEntity.getBinds().get(i));
                        hasThirdAuthorize = true;
                    }
                }
                PreferencesHelper.saveBinds(mContext, bindsEntity);
                refreshThirdLinks();
                // No entries, or a null response, leaves hasThirdAuthorize false: there is nothing
                // to re-authorize, so the flow skips straight to the confirmation screen.
                if (!hasThirdAuthorize) {
                    AccountOffConfirmActivity.start(AccountOffThirdActivity.this);
                    finish();
                }
            }
        });
    }

    private void init() {
        titleName.setText(R.string.account_off_third_title);
        // bindsEntity must be loaded before getBinds, because both of its callbacks dereference
        // it.
        bindsEntity = PreferencesHelper.getBindsEntity(mContext);
        if (shareLoginUtil == null) {
            shareLoginUtil = new ShareSDKLoginUtil(this);
        }
        getBinds();
    }

    private void writeOff() {
        bind(httpClient.getWrittenOffDo(), new ActionRespone<String>() {
            @Override
            public void onError(Errors errors) {
                dismissBlockingProgress();
                toast(errors.getResponeMessage());
            }

            @Override
            public void onNext(String str) {
                dismissBlockingProgress();
                // The success dialog is built only when hintDialog is null; the confirm dialog's
                // dismiss listener clears it after the positive button dismisses that dialog.
                if (hintDialog == null) {
                    hintDialog = new CustomHintDialog.Builder(mContext)
                            .setContentLayout(R.layout.dialog_custom_hint_off_success)
                            .setCancelable(false)
                            .create();

                    // setCancelable(false) keeps the back key from closing the dialog; once it is
                    // dismissed, the field is cleared and the logout path runs.
                    hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            hintDialog = null;
                            openUserSettings();
                        }
                    });
                    hintDialog.show();

                }
            }
        });
    }

    private void openUserSettings() {
        UserSettingActivity.logout2(this);
    }

    /**
     * 根据已绑定的平台显示或隐藏
     */
    private void refreshThirdLinks() {
        /**
         * 微博
         */
        if (bindsEntity.getWb().equals("1")) {
            weibo.setVisibility(View.VISIBLE);
        } else {
            weibo.setVisibility(View.GONE);
        }

        /**
         * qq
         */
        if (bindsEntity.getQq().equals("1")) {
            qq.setVisibility(View.VISIBLE);
        } else {
            qq.setVisibility(View.GONE);
        }

        /**
         * 微信
         */
        if (bindsEntity.getWx().equals("1")) {
            wechat.setVisibility(View.VISIBLE);
        } else {
            wechat.setVisibility(View.GONE);
        }

        // Separators appear only between visible rows: with wb="1", qq="1", wx="0", weibo_line
        // stays gone because WeChat is hidden, while qq_line shows because Weibo is visible.
        if ((wechat.getVisibility() == View.VISIBLE) && (weibo.getVisibility() == View.VISIBLE)) {
            weibo_line.setVisibility(View.VISIBLE);
        } else {
            weibo_line.setVisibility(View.GONE);
        }

        if ((qq.getVisibility() == View.VISIBLE) && ((weibo.getVisibility() == View.VISIBLE) || (wechat.getVisibility() == View.VISIBLE))) {
            qq_line.setVisibility(View.VISIBLE);
        } else {
            qq_line.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a server platform key to its flag: "weibo" to wb, "weixin" to wx, "qq" to qq; any other
     * key changes nothing, and a null key makes the string switch throw NullPointerException.
     */
    private void updateBindState(String openID, String state) {
        switch (openID) {
            case "weibo":
                bindsEntity.setWb(state);
                break;
            case "weixin":
                bindsEntity.setWx(state);
                break;
            case "qq":
                bindsEntity.setQq(state);
                break;
        }
    }

    private void showConfirmDialog() {
        // The null check stops a second confirm dialog from stacking on one already shown, for
        // example after a repeated authorization.
        if (hintDialog == null) {
            hintDialog = new CustomHintDialog.Builder(mContext)
                    .setContentLayout(R.layout.dialog_custom_hint_off_confirm)
                    .setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Dismissing first lets the dismiss listener clear hintDialog, so the
                            // guard does not block writeOff's success dialog.
                            dialogInterface.dismiss();
                            writeOff();
                        }
                    })
                    .create();
            hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    hintDialog = null;
                }
            });
            hintDialog.show();
        }
    }

    @OnClick(R.id.title_back)
    void back() {
        finish();
    }

    @OnClick({R.id.wechat, R.id.weibo, R.id.qq})
    void boundAccount(View view) {
        // bindPlatform is set to the server key before authorization starts, because the
        // completion callback sends that key rather than the ShareSDK platform name.
        switch (view.getId()) {
            case R.id.qq:
                bindPlatform = "qq";
                authorizePlatform(QQ.NAME);
                break;
            case R.id.wechat:
                bindPlatform = "weixin";
                authorizePlatform(Wechat.NAME);
                break;
            case R.id.weibo:
                bindPlatform = "weibo";
                authorizePlatform(SinaWeibo.NAME);
                break;
        }
    }

    private void authorizePlatform(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        shareLoginUtil.authorize(platform, new ShareSDKLoginUtil.ShareLoginLister() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(String platform, HashMap<String, Object> hashMap) {
                // platform here is the name the callback reports; its PlatformDb supplies the user
                // id and token sent to the server alongside bindPlatform.
                Platform sdkPlatform = ShareSDK.getPlatform(platform);
                PlatformDb platformDb = sdkPlatform.getDb();
                confirmBinding(bindPlatform, platformDb.getUserId(), platformDb.getToken());
            }
        });
    }

    private void confirmBinding(String platform, String openId, String token) {
        bind(httpClient.confirmBindInfo(platform, openId, token), new ActionRespone<User>() {
            @Override
            public void onNext(User user) {
                // Only a binding that resolves to the logged-in user's uid leads to the confirm
                // dialog; any other uid results in no dialog and no message.
                if (user.getUid().equals(UserHelper.getInstance().getUid())) {
                    showConfirmDialog();
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init because init writes to titleName and the platform rows
        // from it.
        setContentView(R.layout.activity_account_off_third);
        init();
    }

}
