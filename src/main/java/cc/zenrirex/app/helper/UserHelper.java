package cc.zenrirex.app.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.HmacSHA256Utils;

/**
 * Keeps the logged-in user. The user lives in the "userPreferences" file through PreferencesHelper,
 * so the login survives a restart; setters mark the user changed until saveUser writes it back.
 */
public class UserHelper {
    private static final String APP_KEY = "zenrirex.android";
    private static UserHelper instance;
    private User user;
    private boolean change;

    public static synchronized UserHelper getInstance() {
        if (instance == null) {
            instance = new UserHelper();
        }
        return instance;
    }

    private Context context() {
        return MainApp.getInstance();
    }

    public User getUser() {
        if (user == null) {
            user = PreferencesHelper.getUser(context());
        }
        return user;
    }

    /** Takes the user a login or register returned and stores it. */
    public void setUser(User user) {
        this.user = user;
        saveUser();
    }

    public void saveUser() {
        PreferencesHelper.saveUser(context(), getUser());
    }

    public void clearUser() {
        PreferencesHelper.clearUserPreferences(context());
        user = null;
    }

    public void logout() {
        clearUser();
    }

    /** Logged in while a uid is stored (logout clears it). */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUser().getUid());
    }

    public String getUid() {
        return getUser().getUid();
    }

    public boolean isCurrentUser(String uid) {
        return uid != null && uid.equals(getUid());
    }

    public boolean isVip() {
        return CommonUtil.isVip(getUser().getVipEndTime());
    }

    public boolean isWbVerified() {
        return getUser().getIsWbVerified() == 1;
    }

    public boolean isVerified() {
        return isWbVerified();
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    private void changed(Object old, Object now) {
        if (old == null ? now != null : !old.equals(now)) {
            change = true;
        }
    }

    public String getNickName() {
        return getUser().getNickName();
    }

    public void setNickName(String nickName) {
        changed(getUser().getNickName(), nickName);
        getUser().setNickName(nickName);
    }

    public String getAvatar() {
        return getUser().getAvatar();
    }

    public void setAvatar(String avatar) {
        changed(getUser().getAvatar(), avatar);
        getUser().setAvatar(avatar);
    }

    public String getWebsite() {
        return getUser().getWebsite();
    }

    public void setWebsite(String website) {
        changed(getUser().getWebsite(), website);
        getUser().setWebsite(website);
    }

    public String getSignature() {
        return getUser().getSignature();
    }

    public void setSignature(String signature) {
        changed(getUser().getSignature(), signature);
        getUser().setSignature(signature);
    }

    public void setSex(String sex) {
        changed(getUser().getSex(), sex);
        getUser().setSex(sex);
    }

    public void setIsDress(String isDress) {
        changed(getUser().getIsDress(), isDress);
        getUser().setIsDress(isDress);
    }

    public void setDressUrl(String dressUrl) {
        changed(getUser().getDressUrl(), dressUrl);
        getUser().setDressUrl(dressUrl);
    }

    public void setVipEndTime(long vipEndTime) {
        changed(getUser().getVipEndTime(), vipEndTime);
        getUser().setVipEndTime(vipEndTime);
    }

    public void setIsWbVerified(int isWbVerified) {
        changed(getUser().getIsWbVerified(), isWbVerified);
        getUser().setIsWbVerified(isWbVerified);
    }

    public void setWbVerifiedReason(String wbVerifiedReason) {
        changed(getUser().getWbVerifiedReason(), wbVerifiedReason);
        getUser().setWbVerifiedReason(wbVerifiedReason);
    }

    public String getJwt() {
        return getUser().getJwt();
    }

    public void setJwt(String jwt) {
        getUser().setJwt(jwt);
        saveUser();
    }

    /** "ZenriRex/<version> (Android <release>; <model>)", sent as the Client-Agent header. */
    public String getClientAgent() {
        return "ZenriRex/5.4.3 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** The token header for a request made at timestamp: signed with the user's secret when logged in. */
    public String signRequest(String timestamp) {
        return buildSignature(timestamp, isLoggedIn());
    }

    public String buildSignature(String timestamp, boolean withUser) {
        String secret = getUser().getSecret();
        if (withUser && !TextUtils.isEmpty(secret)) {
            return HmacSHA256Utils.digest(secret, timestamp + getUid());
        }
        return HmacSHA256Utils.digest(APP_KEY, timestamp);
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PreferencesHelper.getPreferences(context()).registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PreferencesHelper.getPreferences(context()).unregisterOnSharedPreferenceChangeListener(listener);
    }
}
