/*
 * Represents a signed-in user as one serializable object: id and token, profile text,
 * account-binding flags, totals and unread counters. It can be filled in one step through the
 * 27-argument constructor, or through the no-argument constructor followed by setters; each getter
 * just returns what was stored. No field is checked, converted or derived from another.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's shape;
 * adding, removing or retyping a field makes instances serialized earlier fail to deserialize.
 */
public class LoginUser implements Serializable {

    private int newLikeCount;
    private int newCommentCount;
    private int newNoticeCount;
    private int newNotifyCount;
    /**
     * Stored as given; nothing here adds the other new* counters into it, so a caller that changes
     * one of them must update the total itself.
     */
    private int newTotalCount;
    private int newAtCount;
    /**
     * uid is an int, while CheckUserName and ThirdLogin hold uid as a String, so passing an id
     * between them needs a conversion.
     */
    private int uid;
    private String token;
    private String userName;
    private String email;
    private String avatar;
    private String registerType; // 登陆类型
    /**
     * These counts are Strings, unlike the long totals below, so numeric use needs parsing at the
     * point of use.
     */
    private String followingNumber; // 关注数
    private String followerNumber; // 粉丝数
    private String tagNumber; //标签号
    /**
     * Being a String rather than a boolean, isFind has to be compared by its text.
     */
    private String isFind;      //是否公开
    private String userLocation; //用户位置
    private String userDescription;
    /**
     * SnsBean has no footprintCount; it keeps postCount and albumCount instead, so these totals do
     * not map one to one.
     */
    private long footprintCount;
    private long likeCount;
    private long wishCount;
    private long stopbyCount;
    /**
     * Declared in the order douban, QQ, Weibo, WeChat, but the full constructor takes them as
     * Weibo, QQ, douban, WeChat; callers must follow the constructor's order, since swapping two
     * ints still compiles.
     */
    private int isDoubanBound; // 是否绑定douban
    private int isQQBound; // 是否绑定QQ
    private int isWeiboBound; // 是否绑定微博
    private int isWeiXinBound; // 是否绑定WeChat
    private String userSkin;
    private String telephone;
    /**
     * Leaves every int and long at 0 and every String at null, ready to be filled through setters.
     */
    public LoginUser() {
    }

    /**
     * Assigns each parameter to the field of the same name, one to one. With 27 arguments, many of
     * them adjacent Strings, ints or longs, a call that shifts an argument by one position still
     * compiles and quietly stores values in the wrong fields; for example, passing followerNumber
     * before followingNumber swaps the two counts with no error.
     */
    public LoginUser(int uid, String token, String userName, String email, String avatar, String registerType, String followingNumber, String followerNumber,String tagNumber, String isFind, String userLocation, String userDescription, long footprintCount, long likeCount, long wishCount, long stopbyCount, int isWeiboBound, int isQQBound, int isDoubanBound, int isWeiXinBound, String userSkin, String telephone,int newLikeCount,int newCommentCount, int newNoticeCount, int newNotifyCount, int newTotalCount) {
        this.newLikeCount = newLikeCount;
        this.newCommentCount = newCommentCount;
        this.newNoticeCount = newNoticeCount;
        this.newNotifyCount = newNotifyCount;
        this.newTotalCount = newTotalCount;
        this.uid = uid;
        this.token = token;
        this.userName = userName;
        this.email = email;
        this.avatar = avatar;
        this.registerType = registerType;
        this.followingNumber = followingNumber;
        this.followerNumber = followerNumber;
        this.tagNumber = tagNumber;
        this.isFind = isFind;
        this.userLocation = userLocation;
        this.userDescription = userDescription;
        this.footprintCount = footprintCount;
        this.likeCount = likeCount;
        this.wishCount = wishCount;
        this.stopbyCount = stopbyCount;
        this.isDoubanBound = isDoubanBound;
        this.isQQBound = isQQBound;
        this.isWeiboBound = isWeiboBound;
        this.isWeiXinBound = isWeiXinBound;
        this.userSkin = userSkin;
        this.telephone = telephone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getFollowerNumber() {
        return followerNumber;
    }

    public String getFollowingNumber() {
        return followingNumber;
    }

    public long getFootprintCount() {
        return footprintCount;
    }

    public int getIsDoubanBound() {
        return isDoubanBound;
    }

    public String getIsFind() {
        return isFind;
    }

    public int getIsQQBound() {
        return isQQBound;
    }

    public int getIsWeiXinBound() {
        return isWeiXinBound;
    }

    public int getIsWeiboBound() {
        return isWeiboBound;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public int getNewAtCount() {
        return newAtCount;
    }

    public int getNewCommentCount() {
        return newCommentCount;
    }

    public int getNewLikeCount() {
        return newLikeCount;
    }

    public int getNewNoticeCount() {
        return newNoticeCount;
    }

    public int getNewNotifyCount() {
        return newNotifyCount;
    }

    public int getNewTotalCount() {
        return newTotalCount;
    }

    public String getRegisterType() {
        return registerType;
    }

    public long getStopbyCount() {
        return stopbyCount;
    }

    public String getTagNumber() {
        return tagNumber;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSkin() {
        return userSkin;
    }

    public long getWishCount() {
        return wishCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFollowerNumber(String followerNumber) {
        this.followerNumber = followerNumber;
    }

    public void setFollowingNumber(String followingNumber) {
        this.followingNumber = followingNumber;
    }

    public void setFootprintCount(long footprintCount) {
        this.footprintCount = footprintCount;
    }

    public void setIsDoubanBound(int isDoubanBound) {
        this.isDoubanBound = isDoubanBound;
    }

    public void setIsFind(String isFind) {
        this.isFind = isFind;
    }

    public void setIsQQBound(int isQQBound) {
        this.isQQBound = isQQBound;
    }

    public void setIsWeiXinBound(int isWeiXinBound) {
        this.isWeiXinBound = isWeiXinBound;
    }

    public void setIsWeiboBound(int isWeiboBound) {
        this.isWeiboBound = isWeiboBound;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * The only way to set newAtCount, since the full constructor does not take it; after that
     * constructor it stays 0 until this is called.
     */
    public void setNewAtCount(int newAtCount) {
        this.newAtCount = newAtCount;
    }

    public void setNewCommentCount(int newCommentCount) {
        this.newCommentCount = newCommentCount;
    }

    public void setNewLikeCount(int newLikeCount) {
        this.newLikeCount = newLikeCount;
    }

    public void setNewNoticeCount(int newNoticeCount) {
        this.newNoticeCount = newNoticeCount;
    }

    public void setNewNotifyCount(int newNotifyCount) {
        this.newNotifyCount = newNotifyCount;
    }

    public void setNewTotalCount(int newTotalCount) {
        this.newTotalCount = newTotalCount;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setStopbyCount(long stopbyCount) {
        this.stopbyCount = stopbyCount;
    }

    public void setTagNumber(String tagNumber) {
        this.tagNumber = tagNumber;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Stores the token without any checks, so a null or empty value is kept exactly as passed.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSkin(String userSkin) {
        this.userSkin = userSkin;
    }

    public void setWishCount(long wishCount) {
        this.wishCount = wishCount;
    }
}
