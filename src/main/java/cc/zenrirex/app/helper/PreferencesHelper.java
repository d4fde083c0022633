/*
 * Keeps app and account state in one private SharedPreferences file named "userPreferences",
 * through static getters and setters that any caller holding a Context can use. Every access goes
 * through getPreferences. Writers take a fresh Editor from getEditor, stage values on it, then
 * either apply them (asynchronous disk write) or commit them (synchronous write). One-time guide
 * and first-launch flags read as true until their setter stores false. Richer objects are kept as
 * JSON strings through GsonUtils and rebuilt on each read; these are the ad detail, splash list,
 * popup map, spine data and city. Message-counter keys carry the current uid from getUser as a
 * suffix, so they are only kept per account once saveUser has stored a uid.
 */
package cc.zenrirex.app.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import cc.zenrirex.app.model.SplishData;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.model.ad.AdRespone;
import cc.zenrirex.app.model.discover.MapCityEntity;
import cc.zenrirex.app.model.home.LaunchList;
import cc.zenrirex.app.model.message.MsgCount;
import cc.zenrirex.app.model.message.UserMsgCountRequest;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.user.BindsEntity;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.TimeUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PreferencesHelper {

    /**
     * Stores the count under "contact.msg". getContactMsg reads it back with 0 as the default, and
     * clearUserPreferences removes it, so the count reads as 0 again after that call.
     */
    public static void setContactMsg(Context context, int msg) {
        Editor editor = getEditor(context);
        editor.putInt("contact.msg", msg);
        editor.apply();
    }

    /**
     * Sets the flag that isImDialog reads; isImDialog answers false until a true value is stored
     * here.
     */
    public static void setImDialog(Context context, boolean flag) {
        Editor editor = getEditor(context);
        editor.putBoolean("im.dialog", flag);
        editor.apply();
    }

    /**
     * Returns "0" when setImStatus has never stored a status.
     */
    public static String getImStatus(Context context) {
        return getPreferences(context).getString("im.status", "0");
    }

    public static void setImStatus(Context context, String status) {
        Editor editor = getEditor(context);
        editor.putString("im.status", status);
        editor.apply();
    }

    /**
     * Storing false here makes isEditGuideFirst return false from then on. Both methods must use
     * the same "first2" key string, or the getter keeps seeing its true default.
     */
    public static void setEditGuideFirst(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("userPreferences.edit.guide.first2", false);
        editor.apply();
    }

    /**
     * Pairs with isEditGuideMovieFirst through the "first3" key, which is separate from the edit
     * guide's "first2" flag.
     */
    public static void setEditGuideMovieFirst(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("userPreferences.edit.guide.first3", false);
        editor.apply();
    }

    public static boolean isEditGuideFirst(Context context) {
        SharedPreferences pre = getPreferences(context);
        return pre.getBoolean("userPreferences.edit.guide.first2", true);
    }

    /**
     * Reads false until setBindAliasTrue runs, and setBindAliasFalse can reset it.
     * clearUserPreferences does not touch this key.
     */
    public static boolean hasBindAlias(Context context) {
        SharedPreferences pre = getPreferences(context);
        return pre.getBoolean("userPreferences.user.hasbindalias", false);
    }

    public static void setBindAliasTrue(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("userPreferences.user.hasbindalias", true);
        editor.apply();
    }

    public static void setBindAliasFalse(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("userPreferences.user.hasbindalias", false);
        editor.apply();
    }

    /**
     * Stores false under the camera guide key, which records that this guide was shown.
     */
    public static void setCameraGuideFirst(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("userPreferences.camera.guide.first", false);
        editor.apply();
    }

    public static boolean isEditGuideMovieFirst(Context context) {
        SharedPreferences pre = getPreferences(context);
        return pre.getBoolean("userPreferences.edit.guide.first3", true);
    }

    /**
     * The key written here must match the one isExposuresGuideFirst reads character for character,
     * "irst" ending included, for the guide to stop showing.
     */
    public static void setExposuresGuideFirst(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("userPreferences.exposures.guide.irst", false);
        editor.apply();
    }

    public static void setExploreGuideFirst(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("userPreferences.explore.guide.first", false);
        editor.apply();
    }

    /**
     * Every reader and writer in the class goes through this single file in MODE_PRIVATE. Android
     * returns the same instance for the same name within a process, so a value staged by apply is
     * visible to later reads straight away.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Assembles bind state from the flat keys that saveBinds and setMobile write; each missing key
     * comes back as "0".
     */
    public static BindsEntity getBindsEntity(Context context) {
        SharedPreferences pre = getPreferences(context);
        BindsEntity entity = new BindsEntity();
        entity.setDouban(pre.getString("douban", "0"));
        entity.setFacebook(pre.getString("facebook", "0"));
        entity.setQq(pre.getString("qq", "0"));
        entity.setMobile(pre.getString("mobile", "0"));
        entity.setTwitter(pre.getString("twitter", "0"));
        entity.setWx(pre.getString("weixin", "0"));
        entity.setWb(pre.getString("sina", "0"));
        // The binds list is never persisted; every call returns a fresh empty list.
        entity.setBinds(new ArrayList<>());
        return entity;
    }

    /**
     * Rebuilds the user that saveUser stored, field by field. Nothing checks that a user exists,
     * so with none saved the uid, token, name, avatar, website, signature, secret and reason are
     * null. In that case jwt, sex, isDress and dressUrl are "", and the two numeric fields are 0.
     */
    public static User getUser(Context context) {
        SharedPreferences prefs = getPreferences(context);
        String user_id = prefs.getString("userPreferences.user_id", null);
        String nick_name = prefs.getString("userPreferences.nick_name", null);
        String avatar = prefs.getString("userPreferences.avatar", null);
        String token = prefs.getString("userPreferences.token", null);

        String website = prefs.getString("userPreferences.website", null);
        String signature = prefs.getString("userPreferences.signature", null);

        String secret = prefs.getString("userPreferences.secret", null);

        String wbVerifiedReason = prefs.getString("userPreferences.wbVerifiedReason", null);
        // The int flag lives under "isWbVerified2", the same key saveUser writes; reading any
        // other name would silently yield 0.
        int isWbVerified = prefs.getInt("userPreferences.isWbVerified2", 0);
        String jwt = prefs.getString("userPreferences.jwt", "");
        String sex = prefs.getString("userPreferences.sex", "");
        String isDress = prefs.getString("userPreferences.isDress", "");
        String dressUrl = prefs.getString("userPreferences.dressUrl", "");

        // A long timestamp that falls back to 0 when no VIP end time has been saved.
        long vipEndTime = prefs.getLong("userPreferences.vip.time", 0);

        User user = new User();

        user.setToken(token);
        user.setUid(user_id);
        user.setNickName(nick_name);
        user.setAvatar(avatar);

        user.setWebsite(website);
        user.setSignature(signature);

        user.setSecret(secret);

        user.setVipEndTime(vipEndTime);
        user.setIsWbVerified(isWbVerified);
        user.setWbVerifiedReason(wbVerifiedReason);
        user.setJwt(jwt);
        user.setSex(sex);
        user.setIsDress(isDress);
        user.setDressUrl(dressUrl);
        return user;
    }
    
    /**
     * Writes every profile field through one editor, so a single apply publishes them together. A
     * null string value makes SharedPreferences remove that key, so getUser later sees its default
     * again. The user argument must not be null.
     */
    public static void saveUser(Context context, User user) {
        Editor editor = getEditor(context);
        editor.putString("userPreferences.user_id", user.getUid());
        editor.putString("userPreferences.token", user.getToken());
        editor.putString("userPreferences.nick_name", user.getNickName());
        editor.putString("userPreferences.avatar", user.getAvatar());
        editor.putString("userPreferences.website", user.getWebsite());
        editor.putString("userPreferences.signature", user.getSignature());
        editor.putString("userPreferences.secret", user.getSecret());
        editor.putString("userPreferences.wbVerifiedReason", user.getWbVerifiedReason());
        editor.putLong("userPreferences.vip.time", user.getVipEndTime());
        editor.putInt("userPreferences.isWbVerified2", user.getIsWbVerified());
        editor.putString("userPreferences.jwt", user.getJwt());
        editor.putString("userPreferences.sex", user.getSex());
        editor.putString("userPreferences.isDress", user.getIsDress());
        editor.putString("userPreferences.dressUrl", user.getDressUrl());
        editor.apply();
    }

    /**
     * Removes identity, bind, counter and profile keys in one batch. The jwt, sex, dress, VIP time
     * and verification keys are not in this list, so getUser keeps returning those values until
     * saveUser writes over them.
     */
    public static void clearUserPreferences(Context context) {
        Editor editor = getEditor(context);
        editor.remove("userPreferences.user_id");
        editor.remove("userPreferences.token");
        editor.remove("userPreferences.secret");
        editor.remove("userPreferences.nick_name");
        editor.remove("userPreferences.avatar");
        editor.remove("twitter");
        editor.remove("facebook");
        editor.remove("sina");
        editor.remove("douban");
        editor.remove("weixin");
        editor.remove("qq");
        editor.remove("mobile");
        editor.remove("sina.msg");
        editor.remove("contact.msg");
        editor.remove("userPreferences.website");
        editor.remove("userPreferences.signature");
        editor.remove("userPreferences.gender");
        editor.remove("userPreferences.skin");
        editor.remove("userPreferences.gender");
        editor.remove("user.setting.changedgender");
        editor.remove("userPreferences.address");
        // Once this key is removed, getUserVideoSetting falls back to "2".
        editor.remove("userPreferences.videosetting");
        editor.remove("user.follower.count");
        editor.remove("user.following.count");
        editor.apply();
    }

    /**
     * A null entity writes nothing. The mobile key is not written here, only by setMobile, so
     * getBindsEntity keeps whatever mobile value was stored before.
     */
    public static void saveBinds(Context context, BindsEntity entity) {
        if (entity != null) {
            Editor editor = getEditor(context);

            editor.putString("douban", entity.getDouban());
            editor.putString("facebook", entity.getFacebook());
            editor.putString("qq", entity.getQq());
            editor.putString("twitter", entity.getTwitter());
            editor.putString("weixin", entity.getWx());
            editor.putString("sina", entity.getWb());
            editor.apply();
        }
    }

    public static void setSinaMsgCount(Context context, int count) {
        Editor editor = getEditor(context);
        editor.putInt("sina.msg", count);
        editor.apply();
    }

    /**
     * Returns 0 when no count has been stored, including after clearUserPreferences.
     */
    public static int getSinaMsgCount(Context context) {
        return getPreferences(context).getInt("sina.msg", 0);
    }

    /**
     * Uses "0" as its default, the same default getBindsEntity uses for this key.
     */
    public static String getSina(Context context) {
        return getPreferences(context).getString("sina", "0");
    }

    public static void setSina(Context context, String string) {
        Editor editor = getEditor(context);
        editor.putString("sina", string);
        editor.apply();
    }

    public static int getContactMsg(Context context) {
        return getPreferences(context).getInt("contact.msg", 0);
    }
    
    /**
     * Reads false until setGenderChanged stores true; clearUserPreferences removes the key.
     */
    public static boolean isGenderChanged(Context context) {
        return getPreferences(context).getBoolean("user.setting.changedgender", false);
    }
    
    public static void setGenderChanged(Context context, boolean flag) {
        Editor editor = getEditor(context);
        editor.putBoolean("user.setting.changedgender", flag);
        editor.apply();
    }

    /**
     * Returns "" when setCountriesVersion has not stored a version yet.
     */
    public static String getCountriesVersion(Context context) {
        return getPreferences(context).getString("userPreferences.countriesversion", "");
    }
    
    public static boolean isImDialog(Context context) {
        return getPreferences(context).getBoolean("im.dialog", false);
    }

    public static void setCountriesVersion(Context context, String version) {
        Editor editor = getEditor(context);
        editor.putString("userPreferences.countriesversion", version);
        editor.apply();
    }

    /**
     * True only when the stored string is exactly "1"; an absent key, "" or any other value reads
     * as false.
     */
    public static boolean isMobileChecked(Context context) {
        return getPreferences(context).getString("userPreferences.mobile.check", "").equals("1");
    }

    /**
     * A null flag is stored as "" instead of removing the key.
     */
    public static void setApproveCheck(Context context, String flag) {
        Editor editor = getEditor(context);
        if (flag == null) {
            flag = "";
        }
        editor.putString("userPreferences.approve.check", flag);
        editor.apply();
    }
    
    /**
     * A null flag becomes "", which isMobileChecked treats as unchecked.
     */
    public static void setMobileCheck(Context context, String flag) {
        Editor editor = getEditor(context);
        if (flag == null) {
            flag = "";
        }
        editor.putString("userPreferences.mobile.check", flag);
        editor.apply();
    }

    public static void setFirst(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("userPreferences.first", false);
        editor.apply();
    }

    /**
     * Reads true until setFirst stores false.
     */
    public static boolean isFirst(Context context) {
        return getPreferences(context).getBoolean("userPreferences.first", true);
    }

    /**
     * Returns null when setHistoryAt has never run.
     */
    public static String getHistoryAt(Context context) {
        return getPreferences(context).getString("history_at", null);
    }

    public static void setHistoryAt(Context context, String str) {
        Editor editor = getEditor(context);
        editor.putString("history_at", str);
        // commit writes to disk before returning, unlike apply; its boolean result is ignored
        // here.
        editor.commit();
    }

    /**
     * Reads the same key that setExposuresGuideFirst clears, defaulting to true.
     */
    public static boolean isExposuresGuideFirst(Context context) {
        return getPreferences(context).getBoolean("userPreferences.exposures.guide.irst", true);
    }

    /**
     * Writes all six counters plus the launch timestamp through one editor; getMsgCount reads the
     * same seven keys back. msgCount must not be null.
     */
    public static void saveMsgCount(Context mCon, MsgCount msgCount) {
        Editor editor = getEditor(mCon);
        editor.putInt("newLikeCount", msgCount.getNewLikeCount());
        editor.putInt("newNoticeCount", msgCount.getNewNoticeCount());
        editor.putInt("newCommentCount", msgCount.getNewCommentCount());
        editor.putInt("newATCount", msgCount.getNewAtCount());
        editor.putInt("imMsgCount", msgCount.getImCount());
        editor.putInt("newPostCount", msgCount.getNewPostCount());
        editor.putLong("launchTime", msgCount.getLaunch());
        editor.apply();
    }

    /**
     * Stores the same seven keys as saveMsgCount, so both methods leave the file in the same state
     * for the same input.
     */
    public static void saveMsgCountAndPost(Context mCon, MsgCount msgCount) {
        Editor editor = getEditor(mCon);
        editor.putInt("newLikeCount", msgCount.getNewLikeCount());
        editor.putInt("newNoticeCount", msgCount.getNewNoticeCount());
        editor.putInt("newCommentCount", msgCount.getNewCommentCount());
        editor.putInt("newATCount", msgCount.getNewAtCount());
        editor.putInt("imMsgCount", msgCount.getImCount());
        editor.putInt("newPostCount", msgCount.getNewPostCount());
        editor.putInt("newPostCount", msgCount.getNewPostCount());
        editor.putLong("launchTime", msgCount.getLaunch());
        editor.apply();
    }


    /**
     * Absent counters come back as 0 and the launch time as 0L, so before any save every field of
     * the returned MsgCount is zero.
     */
    public static MsgCount getMsgCount(Context mCon) {
        SharedPreferences performances = getPreferences(mCon);
        int newLikeCount = performances.getInt("newLikeCount", 0);
        int newNoticeCount = performances.getInt("newNoticeCount", 0);
        long launch = performances.getLong("launchTime", 0L);
        int newCommentCount = performances.getInt("newCommentCount", 0);
        int newATCount = performances.getInt("newATCount", 0);
        MsgCount msgCount = new MsgCount();
        msgCount.setNewAtCount(newATCount);
        msgCount.setNewCommentCount(newCommentCount);
        msgCount.setNewLikeCount(newLikeCount);
        msgCount.setLaunch(launch);
        msgCount.setNewNoticeCount(newNoticeCount);
        msgCount.setImCount(performances.getInt("imMsgCount", 0));
        msgCount.setNewPostCount(performances.getInt("newPostCount", 0));
        return msgCount;
    }


    public static void setFirstOpen(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("first_open", false);
        // commit makes the first-open flag durable before the method returns.
        editor.commit();
    }

    public static boolean isFirstOpen(Context mCon) {
        SharedPreferences performances = getPreferences(mCon);
        // Reads true until setFirstOpen stores false.
        return performances.getBoolean("first_open", true);
    }

    public static void setFirstShowNoticeInfo(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("app.first.show.notice.info", false);
        editor.commit();
    }

    public static void setFirstInstall(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("is.first.install", false);
        editor.apply();
    }
    
    public static boolean isFirstInstall(Context context) {
        // Reads true until setFirstInstall stores false.
        return getPreferences(context).getBoolean("is.first.install", true);
    }


    public static boolean isFirstShowNoticeInfo(Context mCon) {
        SharedPreferences performances = getPreferences(mCon);
        // Reads true until setFirstShowNoticeInfo commits false.
        return performances.getBoolean("app.first.show.notice.info", true);
    }

    public static boolean isVideoEditGuideFirst(Context mCon) {
        SharedPreferences performances = getPreferences(mCon);
        // The key has no dot after "userPreferences", and it must match setVideoEditGuideFirst's
        // string exactly.
        return performances.getBoolean("userPreferencesvideo.edit.guide.first", true);
    }

    public static void setVideoEditGuideFirst(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("userPreferencesvideo.edit.guide.first", false);
        editor.commit();
    }
    public static String getMsgReplay(Context context) {
        // Returns null until setMsgReplay stores an id.
        return getPreferences(context).getString(".msg.replay", null);
    }

    public static void setMsgReplay(Context context, String imUserId) {
        Editor editor = getEditor(context);
        editor.putString(".msg.replay", imUserId);
        editor.commit();
    }

    public static void setDeviceUuid(Context context, String uuid) {
        Editor editor = getEditor(context);
        editor.putString("device.uuid", uuid);
        editor.apply();
    }

    public static String getDeviceUuid(Context context) {
        // Returns null until setDeviceUuid stores a value, so callers have to handle the absent
        // case.
        return getPreferences(context).getString("device.uuid", null);
    }

    public static void setMobile(Context context, String mobile) {
        Editor editor = getEditor(context);
        editor.putString("mobile", mobile);
        editor.apply();
    }

    public static String getMobile(Context context) {
        // Returns "0" when no mobile has been stored, the same default getBindsEntity uses.
        return getPreferences(context).getString("mobile", "0");
    }

    /**
     * Each key gets the current uid as a suffix, so every account keeps its own max ids; uid "42"
     * gives "userPreferences.notice.maxPostId42". getUser is called once per key and reads the
     * file each time. With no saved user the uid is null, and Java concatenation yields a "null"
     * suffix.
     */
    public static void saveNoticeMaxIds(Context context, String maxPostId, String maxVpId) {
        Editor editor = getEditor(context);
        editor.putString("userPreferences.notice.maxPostId" + getUser(context).getUid(), maxPostId);
        editor.putString("userPreferences.notice.maxVpId" + getUser(context).getUid(), maxVpId);
        editor.apply();
    }

    /**
     * Uses the same per-uid suffix scheme for five ids; the max post and vp ids are written only
     * by saveNoticeMaxIds. The request must not be null.
     */
    public static void saveUserMsgCountRequest(Context context, UserMsgCountRequest request) {
        Editor editor = getEditor(context);
        editor.putString("userPreferences.notice.followmsgid" + getUser(context).getUid(), request.getFollowMsgId());
        editor.putString("userPreferences.notice.immsgid" + getUser(context).getUid(), request.getImMsgId());
        editor.putString("userPreferences.notice.noticemsgid" + getUser(context).getUid(), request.getNoticeMsgId());
        editor.putString("userPreferences.notice.allMsgId" + getUser(context).getUid(), request.getAllMsgId());
        editor.putString("userPreferences.notice.lastTimestamp" + getUser(context).getUid(), request.getLastTimestamp());
        editor.apply();
    }

    /**
     * Merges values from saveUserMsgCountRequest and saveNoticeMaxIds for whichever uid is saved
     * at call time, with "0" for any missing entry. After a user switch it reads the new account's
     * keys, not the old ones.
     */
    public static UserMsgCountRequest getUserMsgCountRequest(Context context) {
        SharedPreferences prefs = getPreferences(context);
        String followMsgId = prefs.getString("userPreferences.notice.followmsgid" + getUser(context).getUid(), "0");
        String imMsgId = prefs.getString("userPreferences.notice.immsgid" + getUser(context).getUid(), "0");
        String noticeMsgId = prefs.getString("userPreferences.notice.noticemsgid" + getUser(context).getUid(), "0");
        String allMsgId = prefs.getString("userPreferences.notice.allMsgId" + getUser(context).getUid(), "0");
        String lastTimestamp = prefs.getString("userPreferences.notice.lastTimestamp" + getUser(context).getUid(), "0");
        String maxPostId = prefs.getString("userPreferences.notice.maxPostId" + getUser(context).getUid(), "0");
        String maxVpId = prefs.getString("userPreferences.notice.maxVpId" + getUser(context).getUid(), "0");
        UserMsgCountRequest request = new UserMsgCountRequest();
        request.setFollowMsgId(followMsgId);
        request.setImMsgId(imMsgId);
        request.setNoticeMsgId(noticeMsgId);
        request.setAllMsgId(allMsgId);
        request.setLastTimestamp(lastTimestamp);

        request.setMaxPostId(maxPostId);
        request.setMaxVpId(maxVpId);
        return request;
    }

    public static void setContactLastNum(Context context, long timestamp) {
        Editor editor = getEditor(context);
        // Stored as a long and committed synchronously.
        editor.putLong(".contact.last.num", timestamp);
        editor.commit();
    }

    public static void setIsMissionGuide(Context context) {
        // Stores the current date formatted by TimeUtils rather than a boolean, so the value
        // records which day it was set.
        String value = TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.DATE_FORMAT_DATE);
        Editor editor = getEditor(context);
        editor.putString("mission_is_guide", value);
        editor.apply();
    }

    public static void setUserVideoSetting(Context context, String value) {
        Editor editor = getEditor(context);
        editor.putString("userPreferences.videosetting", value);
        editor.apply();
    }

    public static String getUserVideoSetting(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // Returns "2" when the key is absent, including after clearUserPreferences removes it.
        return prefs.getString("userPreferences.videosetting", "2");
    }

    /**
     * 设置用户头像背景
     */
    public static void setUserBgSkin(Context context, String imageName) {
        Editor editor = getEditor(context);
        editor.putString("user.bg.skin", imageName);
        editor.apply();
    }

    public static String getUserBgSkin(Context context) {
        SharedPreferences prefs = getPreferences(context);
        String bg = prefs.getString("user.bg.skin", "");
        if (TextUtils.isEmpty(bg)) {
            return "jietou";
        }
        if (bg.startsWith("http://")) {
            return "jietou";
        }
        return bg;
    }

    public static void setUserBgSkinId(Context context, String id) {
        Editor editor = getEditor(context);
        editor.putString("user.bg.skin.id", id);
        editor.apply();
    }

    /**
     * 设置播放激励视频的次数
     */
    public static void setWatchAdCount(Context context, long value) {
        Editor editor = getEditor(context);
        editor.putLong("watch.ad.count", value);
        editor.apply();
    }

    public static long getWatchAdCount(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // Returns 0 before the first setWatchAdCount.
        return prefs.getLong("watch.ad.count", 0L);
    }

    /**
     * 设置播放激励视频最新的时间
     */
    public static void setWatchAdNow(Context context, long value) {
        Editor editor = getEditor(context);
        editor.putLong("watch.ad.now", value);
        editor.apply();
    }

    public static long getWatchAdNow(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // Returns 0L before the first setWatchAdNow; the value is whatever long the caller passed.
        return prefs.getLong("watch.ad.now", 0L);
    }

    public static void setIdHint(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("hint.id", true);
        editor.apply();
    }

    public static boolean hasIdHint(Context context) {
        // Reads false until setIdHint stores true; nothing here resets it.
        return getPreferences(context).getBoolean("hint.id", false);
    }

    public static String getUserBgSkinId(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // Returns "10" both when the key is absent and when an empty string was stored;
        // setUserBgSkinId(ctx, "") followed by this call yields "10".
        String id = prefs.getString("user.bg.skin.id", "10");
        if (TextUtils.isEmpty(id)) {
            return "10";
        }
        return id;
    }

    public static void setGuideFirst(Context context) {
        Editor editor = getEditor(context);
        // Stores false under the home guide key.
        editor.putBoolean("userPreferences.home.guide.first2", false);
        editor.apply();
    }
    public static void setGuideUser(Context context) {
        Editor editor = getEditor(context);
        // Clears the key that getGuideState reads, so getGuideState returns false from then on.
        editor.putBoolean("userPreferences.home.guide.user2", false);
        editor.apply();
    }
    /**
     * Each call returns a new Editor. Its edits stay invisible until apply or commit, so every
     * writer must finish with one of them.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static void setRongToken(Context context, String token) {
        Editor editor = getEditor(context);
        // getRongToken falls back to "default" while this key is absent.
        editor.putString("userPreferences.rong.token", token);
        editor.apply();
    }

    public static void setPayForWaterMark(Context mContext, boolean pay) {
        Editor editor = getEditor(mContext);
        editor.putBoolean("setting.payForWaterMark", pay);
        editor.apply();
    }

    public static boolean isPayForWaterMark(Context context) {
        // Reads false until setPayForWaterMark stores true.
        return getPreferences(context).getBoolean("setting.payForWaterMark", false);
    }

    public static String getRongToken(Context mCon) {
        // Returns the literal "default" when no token has been stored.
        return getPreferences(mCon).getString("userPreferences.rong.token", "default");
    }

    public static void setUserGender(Context mContext, String gender) {
        Editor editor = getEditor(mContext);
        editor.putString("userPreferences.gender", gender);
        editor.apply();
    }

    public static String getUserGender(Context context) {
        // Returns "" when absent; clearUserPreferences removes this key.
        return getPreferences(context).getString("userPreferences.gender", "");
    }

    public static void setUserAddress(Context mContext, String address) {
        Editor editor = getEditor(mContext);
        editor.putString("userPreferences.address", address);
        editor.apply();
    }

    public static String getUserAddress(Context context) {
        // Returns "" when absent; clearUserPreferences removes this key.
        return getPreferences(context).getString("userPreferences.address", "");
    }

    public static void setNoticeInfoVersion(Context context, int version) {
        Editor editor = getEditor(context);
        editor.putInt("noticeInfoVersion", version);
        // Committed synchronously; getNoticeInfoVersion falls back to 0.
        editor.commit();
    }

    public static int getNoticeInfoVersion(Context context) {
        return getPreferences(context).getInt("noticeInfoVersion", 0);
    }

    public static void setUserSkin(Context context, String skinName) {
        Editor editor = getEditor(context);
        editor.putString("userPreferences.skin", skinName);
        editor.apply();
    }

    public static String getUserSkin(Context context) {
        // Returns null when no skin is stored or after clearUserPreferences removed it.
        return getPreferences(context).getString("userPreferences.skin", null);
    }

    /**
     * 设置游戏的服务端地址
     */
    public static void setGameHostUrl(Context context, String url) {
        Editor editor = getEditor(context);
        editor.putString("game.host_url", url);
        editor.apply();
    }

    public static void setGameInRoom(Context context, int roomId) {
        Editor editor = getEditor(context);
        // Stores the room id as an int under "game.inRoom".
        editor.putInt("game.inRoom", roomId);
        editor.apply();
    }


    public static boolean hasContactPermission(Context context) {
        // Reads false unless the key holds true.
        return getPreferences(context).getBoolean(".has.contact.permission", false);
    }

    /**
     * Both this method and getAdDetail are static synchronized, so they lock on the class and a
     * save and a load through them never interleave. A null response returns early and keeps the
     * previous detail; otherwise the JSON is committed synchronously.
     */
    public static synchronized void saveAdDetail(AdRespone respone, Context context) {
        if (respone == null) {
            return;
        }
        Editor editor = getEditor(context);
        editor.putString(".ad.detail", GsonUtils.newInstance().toJson(respone));
        editor.commit();
    }

    public static synchronized AdRespone getAdDetail(Context context) {
        SharedPreferences perfs = getPreferences(context);
        // Returns null when the preferences handle is null.
        if (perfs == null) {
            return null;
        }
        String data = perfs.getString(".ad.detail", null);
        AdRespone adRespone = null;
        // A missing or blank string yields null; a non-blank one is parsed into AdRespone, and a
        // parse error is not caught here.
        if (!StrUtils.isBlank(data)) {
            adRespone = GsonUtils.newInstance().fromJson(data, AdRespone.class);
        }
        return adRespone;
    }

    public static void saveMaterialPopupMap(Context context, Map<Long, List<String>> popupUriMap) {
        // A null map returns early and leaves the stored value as it was. Gson writes the Long
        // keys as JSON object names, and the TypeToken in getMaterialPopupMap turns them back into
        // Long.
        if (popupUriMap == null) return;
        Editor editor = getEditor(context);
        editor.putString("userPreferences.material.popup.uri", GsonUtils.newInstance().toJson(popupUriMap));
        editor.commit();
    }

    public static Map<Long, List<String>> getMaterialPopupMap(Context context) {
        String uris = getPreferences(context).getString("userPreferences.material.popup.uri", "");
        Map<Long, List<String>> result = new HashMap<>();
        // An absent or empty string skips parsing and returns the empty HashMap created above.
        if (!TextUtils.isEmpty(uris)) {
            try {
                result = GsonUtils.newInstance().fromJson(uris, new TypeToken<Map<Long, List<String>>>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static void setInterestedFirst(Context context, boolean isFirst) {
        Editor editor = getEditor(context);
        editor.putBoolean(".interested.first", isFirst);
        // Committed synchronously, so the flag is on disk when the method returns.
        editor.commit();
    }

    public static void saveSplash(Context mCon, LaunchList splashs) {
        // A null list stores "", which getSplash treats as no data.
        String value = "";
        if (splashs != null) {
            value = GsonUtils.newInstance().toJson(splashs);
        }
        Editor editor = getEditor(mCon);
        editor.putString("userPreferences.splash", value);
        editor.apply();
    }

    public static LaunchList getSplash(Context mCon) {
        SharedPreferences performances = getPreferences(mCon);
        String value = performances.getString("userPreferences.splash", "");
        // Returns null when the stored string is blank; otherwise parses it as a LaunchList.
        if (StrUtils.isBlank(value)) {
            return null;
        }
        LaunchList splashs = GsonUtils.newInstance().fromJson(value, new TypeToken<LaunchList>() {
        }.getType());
        return splashs;
    }

    // Drops splashes outside their time window, then picks one of the rest at random.
    public static SplishData getRandomSplash(Context mCon) {
        // Every call parses the stored JSON again, so removing entries below only changes this
        // copy; nothing is saved back.
        LaunchList splashs = PreferencesHelper.getSplash(mCon);
        SplishData splash = null;
        if (splashs != null && splashs.getList() != null && !splashs.getList().isEmpty()) {
            Iterator<SplishData> iter = splashs.getList().iterator();
            while (iter.hasNext()) {
                SplishData item = iter.next();
                // Keeps items whose window satisfies start ≤ now ≤ end, in milliseconds. With
                // start 1000 and end 2000, now 1500 stays, while now 500 or 2500 is dropped.
                // Removing through the iterator avoids a ConcurrentModificationException.
                if (item.getStarttime() > Calendar.getInstance().getTimeInMillis() || item.getEndtime() < Calendar.getInstance().getTimeInMillis()) {
                    iter.remove();
                }
            }
            // If every item has been dropped, splash stays null.
            if (!splashs.getList().isEmpty()) {
                // Math.random returns a value in [0,1), so the cast floors into 0..size-1. For
                // example, size 3 and 0.7 give 2.1, which becomes index 2.
                int i = (int) (Math.random() * splashs.getList().size());
                if (i >= 0 && i < splashs.getList().size()) {
                    splash = splashs.getList().get(i);
                }
            }
        }
        return splash;
    }

    /**
     * Read-modify-write of a JSON map from image id to spine id. A null spineId writes nothing,
     * and an existing entry for the same image id is replaced.
     */
    public static void putSpineSignMood(Context context, String imageId, String spineId) {
        if (spineId != null) {
            String moods = getPreferences(context).getString("spine.sign.mood", "");
            Map<String, String> signMoodPreference = GsonUtils.newInstance().fromJson(moods, new TypeToken<Map<String, String>>() {
            }.getType());
            // The stored default is "", so a parse that yields no map starts a new one.
            if (signMoodPreference == null) {
                signMoodPreference = new HashMap<>();
            }
            signMoodPreference.put(imageId, spineId);
            Editor editor = getEditor(context);
            editor.putString("spine.sign.mood", GsonUtils.newInstance().toJson(signMoodPreference));
            editor.apply();
        }
    }

    public static void clearSpineSignMood(Context context) {
        Editor editor = getEditor(context);
        // Storing "" resets the key so that getSpineSignMood finds no map.
        editor.putString("spine.sign.mood", "");
        editor.apply();
    }

    public static String getSpineSignMood(Context context, String imageId) {
        String moods = getPreferences(context).getString("spine.sign.mood", "");
        Map<String, String> signMoodPreference = GsonUtils.newInstance().fromJson(moods, new TypeToken<Map<String, String>>() {
        }.getType());
        // Returns null both when no map is stored and when the image id has no entry.
        if (signMoodPreference != null) {
            return signMoodPreference.get(imageId);
        } else {
            return null;
        }
    }

    public static void saveDressedSpines(Context context, List<ProductShopCatList.ProductBean> products) {
        // Replaces the whole stored list with this one; getDressedSpines reads it back.
        String value = GsonUtils.newInstance().toJson(products);
        Editor editor = getEditor(context);
        editor.putString("spine.dressed", value);
        editor.apply();
    }

    public static List<ProductShopCatList.ProductBean> getDressedSpines(Context context) {
        String json = getPreferences(context).getString("spine.dressed", "");
        List<ProductShopCatList.ProductBean> void_spines = GsonUtils.newInstance().fromJson(json, new TypeToken<List<ProductShopCatList.ProductBean>>() {
        }.getType());
        // Never returns null; an absent or empty string gives an empty ArrayList.
        if (void_spines == null) {
            void_spines = new ArrayList<>();
        }
        return void_spines;
    }

    public static void setSpineFirstMake(Context context, Boolean isfirst) {
        Editor editor = PreferencesHelper.getEditor(context);
        editor.putBoolean("spine.first.make", isfirst);
        editor.apply();
    }

    public static Boolean isSpineFirstMake(Context context) {
        // Reads true until setSpineFirstMake stores false.
        return PreferencesHelper.getPreferences(context).getBoolean("spine.first.make", true);
    }

    public static void clearAppUpdateVersionUrl(Context context, String versionUrl) {
        Editor editor = PreferencesHelper.getEditor(context);
        // Putting null removes the key, so getAppUpdateVersionUrl returns null afterwards.
        editor.putString("app.update.version.url",null);
        editor.commit();
    }

    public static String getAppUpdateVersionUrl(Context context) {
        // Returns null while the key is absent.
        return PreferencesHelper.getPreferences(context).getString("app.update.version.url",null);
    }

    public static void setAppUpdateVersionCode(Context context, int code) {
        Editor editor = PreferencesHelper.getEditor(context);
        editor.putInt("app.update.version.code",code);
        editor.commit();
    }

    public static int getAppUpdateVersionCode(Context context) {
        // Returns 0 before setAppUpdateVersionCode stores a code.
        return PreferencesHelper.getPreferences(context).getInt("app.update.version.code", 0);
    }

    public static boolean isExploreGuideFirst(Context context) {
        // Reads true until setExploreGuideFirst stores false.
        return getPreferences(context).getBoolean("userPreferences.explore.guide.first", true);
    }

    /** Whether the user guide entry still shows its mark (until setGuideUser). */
    public static boolean getGuideState(Context context) {
        return getPreferences(context).getBoolean("userPreferences.home.guide.user2", true);
    }

    public static boolean isAlwaysPayDiamond(Context context) {
        // Reads false until setAlwaysPayDiamond stores true.
        return getPreferences(context).getBoolean("setting.alwaysPayDiamond", false);
    }

    public static void setAlwaysPayDiamond(Context context, boolean always) {
        // Chains put and apply on one editor.
        getEditor(context).putBoolean("setting.alwaysPayDiamond", always).apply();
    }

    /** "1" when the account has a password of its own, else "0". */
    public static String getPasswordFlag(Context context) {
        return getPreferences(context).getString("userPreferences.password.flag", "0");
    }

    /** The city the discover page was last loaded for, "" before any. */
    public static String getSavedCity(Context context) {
        // saveCity writes this key; storing null removes it, and this then returns "" again.
        return getPreferences(context).getString("userPreferences.saved.city", "");
    }

    public static void saveCity(Context context, String city) {
        getEditor(context).putString("userPreferences.saved.city", city).apply();
    }

    public static void saveCityEntity(Context context, MapCityEntity entity) {
        // Stores the entity as JSON under the location key that getLocationCity reads.
        getEditor(context).putString("userPreferences.location.city", GsonUtils.newInstance().toJson(entity)).apply();
    }

    /** The city saved by saveCityEntity, or an empty one. */
    public static MapCityEntity getLocationCity(Context context) {
        String json = getPreferences(context).getString("userPreferences.location.city", "");
        // A blank string skips parsing, and a parse that returns null also falls back to a new
        // MapCityEntity.
        MapCityEntity entity = StrUtils.isBlank(json) ? null : GsonUtils.newInstance().fromJson(json, MapCityEntity.class);
        return entity != null ? entity : new MapCityEntity();
    }

    public static void setAccountState(Context context, String state) {
        // Any value other than "default" makes shouldShowLogin false; storing null removes the
        // key, which brings back the "default" reading.
        getEditor(context).putString("userPreferences.account.state", state).apply();
    }

    /** Whether a logged-out user goes to the login screen first: so while the account state is "default". */
    public static boolean shouldShowLogin(Context context) {
        // An absent key counts as "default"; calling equals on the literal keeps the comparison
        // null-free.
        return "default".equals(getPreferences(context).getString("userPreferences.account.state", "default"));
    }
}
