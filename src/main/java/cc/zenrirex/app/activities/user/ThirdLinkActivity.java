/*
 * Manages links between the user's account and the three third-party platforms shown as rows. init
 * loads the cached BindsEntity, then getBinds fetches the server's list of links, rewrites the
 * flags, saves them and redraws the icons. A row click either links or unlinks: authorizePlatform
 * runs the ShareSDK authorization, and its callback sends the platform's user id and token to the
 * bind or unbind request. Success of that request updates the flag, the binds list, the saved copy
 * and the icons.
 */
package cc.zenrirex.app.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.user.BindsEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.ShareSDKLoginUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.SettingThirdLinkView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class ThirdLinkActivity extends RxCoreActivity {

    @BindView(R.id.title_name)
    public TextView titleName;
    @BindView(R.id.weichat)
    public SettingThirdLinkView weichat;

    @BindView(R.id.weibo)
    public SettingThirdLinkView weibo;

    @BindView(R.id.qq)
    public SettingThirdLinkView qq;

    /**
     * Holds the server-side key ("weixin", "weibo", "qq") of the row last clicked. It must be set
     * before authorizePlatform, because the completion callback reads this field rather than the
     * platform name passed in.
     */
    public String currentPlatform = "0";


    /**
     * Created once in init and reused for every authorization.
     */
    public ShareSDKLoginUtil shareLoginUtil;

    /**
     * Local link state: one "1"/"0" flag per platform plus a list of linked platform keys. It is
     * loaded from preferences in init and rewritten in place by getBinds and by the bind and
     * unbind callbacks.
     */
    public BindsEntity bindsEntity;

    /**
     * Asks the server for the current links and rebuilds the flags from that answer. On failure it
     * keeps the state loaded from preferences.
     */
    private void getBinds() {
        bind(httpClient.getBinds(), new ActionRespone<BindsEntity>() {

            @Override
            public void onNext(BindsEntity data) {
                // All six flags are cleared first, so a platform the server no longer lists ends
                // up "0". setBindState only sets weixin, qq and weibo back, so the other three
                // always stay "0" here.
                bindsEntity.setQq("0");
                bindsEntity.setWx("0");
                bindsEntity.setFacebook("0");
                bindsEntity.setTwitter("0");
                bindsEntity.setWb("0");
                bindsEntity.setDouban("0");

                if (null != data && data.getBinds().size() >= 0) {
                    // Example: the server returns [weixin, qq]. The result is wx="1", qq="1",
                    // wb="0", and both keys are appended to the existing binds list.
                    for (int i = 0; i < data.getBinds().size(); i++) {
                        setBindState(data.getBinds().get(i), "1");
                        bindsEntity.getBinds().add(data.getBinds().get(i));
                    }
                }
                // The rebuilt state is saved before the icons are redrawn, so the next init starts
                // from the server's answer.
                PreferencesHelper.saveBinds(mContext, bindsEntity);
                refreshBindIcons();
            }

            @Override
            public void onError(Errors e) {
                // The icons are still redrawn, from the preference copy loaded in init.
                ToastUtil.show(mContext, e.getResponeMessage());
                refreshBindIcons();
            }
        });
    }


    @OnClick(R.id.title_back)
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_link);
        init();
    }

    @OnClick({R.id.weichat, R.id.weibo, R.id.qq})
    public void boundAccount(View view) {
        int i = view.getId();
        if (i == R.id.weichat) {
            if (bindsEntity.getWx().equals("1")) {
                if (canUnbind()) {
                    currentPlatform = "weixin";
                    authorizePlatform(Wechat.NAME,false);
                }
            } else {
                currentPlatform = "weixin";
                authorizePlatform(Wechat.NAME, true);
            }

        } else if (i == R.id.weibo) {
            if (bindsEntity.getWb().equals("1")) {
                if (canUnbind()) {
                    currentPlatform = "weibo";
                    authorizePlatform(SinaWeibo.NAME, false);
                }
            } else {
                currentPlatform = "weibo";
                authorizePlatform(SinaWeibo.NAME, true);
            }


        } else if (i == R.id.qq) {
            if (bindsEntity.getQq().equals("1")) {
                if (canUnbind()) {
                    currentPlatform = "qq";
                    authorizePlatform(QQ.NAME,false);
                }
            } else {
                currentPlatform = "qq";
                authorizePlatform(QQ.NAME, true);
            }

        }
    }

    /**
     * @param isBind true 去绑定，false 去解绑
     */
    public final void authorizePlatform(String platformName, final boolean isBind) {

        // The callback looks the platform up again by the name it reports, then reads the user id,
        // name, token and icon from its stored data. onError is empty, so a cancelled or failed
        // authorization leaves everything unchanged and shows no message.
        shareLoginUtil.authorize(ShareSDK.getPlatform(platformName), new ShareSDKLoginUtil.ShareLoginLister() {
            @Override
            public void onComplete(String platform, HashMap<String, Object> data) {
                Platform platformOp = ShareSDK.getPlatform(platform);
                PlatformDb platformDb = platformOp.getDb();
                if (isBind) {
                    bindThirdParty(currentPlatform, platformDb.getUserId(), platformDb.getUserName(), platformDb.getToken(), platformDb.getUserIcon());
                } else {
                    unbindThirdParty(currentPlatform, platformDb.getUserId(), platformDb.getUserName(), platformDb.getToken(), platformDb.getUserIcon());
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Shows a modal progress dialog that both callbacks dismiss. Only platform, oauth_id and
     * oauth_token are sent to the server.
     */
    public final void bindThirdParty(final String platform, final String oauth_id, String name, String oauth_token, String avatar_url) {
        ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
        bind(httpClient.bindThirdPartyType(platform, oauth_id, oauth_token), new ActionRespone<NoneResponse>() {
            @Override
            public void onNext(NoneResponse none) {
                ProgressModal.getInstance().dismiss();
                toast(getString(R.string.bind_sucess));
                // The flag and the binds list both change on success. The list size is what
                // canUnbind counts when deciding whether the next unlink is allowed.
                setBindState(platform, "1");
                PreferencesHelper.saveBinds(mContext, bindsEntity);
                bindsEntity.getBinds().add(platform);
                refreshBindIcons();
            }

            @Override
            public void onError(Errors e) {
                toast(e.getResponeMessage());
                ProgressModal.getInstance().dismiss();
            }
        });
    }

    /**
     * 是否可以解绑
     */
    public final boolean canUnbind() {
        // With a password flag of "1", any unlink is allowed. Otherwise the size of the binds list
        // decides: 1 refuses with a toast, 0 refuses silently, and 2 or more allows. Example: two
        // linked platforms and no password flag gives true; after one unlink the count is 1, and
        // the next attempt is refused.
        if (PreferencesHelper.getPasswordFlag(mContext).equals("1")) {
            return true;
        } else {
            if (bindsEntity.getBinds().size() == 1) {
                toast(getString(R.string.thridlink_atleastone_account));
                return false;
            } else if (bindsEntity.getBinds().size() == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Each platform icon shows its activated drawable only when that platform's flag is exactly
     * "1".
     */
    public final void refreshBindIcons() {
        if (bindsEntity.getWb().equals("1")) {
            weibo.setImageResource(R.drawable.profile_setlink_weibo_activated);
        } else {
            weibo.setImageResource(R.drawable.profile_setlink_weibo_normal);
        }
        if (bindsEntity.getQq().equals("1")) {
            qq.setImageResource(R.drawable.profile_setlink_qq_activated);
        } else {
            qq.setImageResource(R.drawable.profile_setlink_qq_normal);
        }
        if (bindsEntity.getWx().equals("1")) {
            weichat.setImageResource(R.drawable.profile_setlink_wechat_activated);
        } else {
            weichat.setImageResource(R.drawable.profile_setlink_wechat_normal);
        }
    }

    /**
     * Maps a server key to its flag. Any key other than weixin, qq or weibo falls to default and
     * changes nothing.
     */
    public final void setBindState(String platform, String state) {
        switch (platform) {
            case "weixin":
                bindsEntity.setWx(state);
                break;
            case "qq":
                bindsEntity.setQq(state);
                break;
            case "weibo":
                bindsEntity.setWb(state);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors bindThirdParty: a modal progress dialog, then on success the flag goes to "0", the
     * state is saved, the key is dropped from the binds list and the icons are redrawn.
     */
    public final void unbindThirdParty(final String platform, final String oauth_id,String name, String oauth_token, String avatar_url) {
        ProgressModal.getInstance().show(getWindow(), R.string.please_wait);

        bind(httpClient.unBindThirdPartyType(platform, oauth_id, oauth_token), new ActionRespone<NoneResponse>() {
            @Override
            public void onNext(NoneResponse payload) {
                ProgressModal.getInstance().dismiss();
                toast(getString(R.string.unbind_sucess));
                setBindState(platform, "0");
                PreferencesHelper.saveBinds(mContext, bindsEntity);
                // remove takes out one occurrence of the key; the contains check skips the call
                // when the key is absent.
                if (bindsEntity.getBinds().contains(platform)) {
                    bindsEntity.getBinds().remove(platform);
                }
                refreshBindIcons();
            }

            @Override
            public void onError(Errors e) {
                toast(e.getResponeMessage());
                ProgressModal.getInstance().dismiss();
            }
        });
    }



    /**
     * The steps run in order: set the title, load the cached state, create the login helper once,
     * then fetch from the server. titleName must already be bound, so this runs after
     * setContentView.
     */
    public final void init() {
        titleName.setText(R.string.setting_thirdlink_title);
        // bindsEntity must be non-null before getBinds or any click, because those write into it
        // instead of replacing it.
        bindsEntity = PreferencesHelper.getBindsEntity(mContext);
        if (shareLoginUtil == null) {
            shareLoginUtil = new ShareSDKLoginUtil(this);
        }
        getBinds();
    }
}
