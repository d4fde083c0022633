/*
 * Holds one user's profile and activity data as a serializable bean: identity and login fields,
 * account-binding flags, profile text, running totals and unread counters. Every setter stores its
 * argument as given and every getter returns it, so nothing here validates, converts or keeps
 * fields consistent with each other. Unset reference fields read as null and numeric ones as 0.
 * Its fields overlap LoginUser's, but names and types differ, such as location versus
 * userLocation, and postCount and albumCount have no field there, so copying between the two has
 * to go field by field.
 */
package cc.zenrirex.app.manager.login.vo;

import java.io.Serializable;

public class SnsBean implements Serializable {

    private String token;
    /**
     * uid is an int here, while CheckUserName and ThirdLogin keep uid as a String, so moving an id
     * between them needs a parse or a toString.
     */
    private int uid;
    private String userName;
    private String avatar;

    private String email;
    /**
     * type is kept apart from registerType further down; nothing in this class sets or derives one
     * from the other.
     */
    private String type;
    /**
     * The four binding flags are plain ints with no range enforced here; a flag that is never set
     * reads as 0.
     */
    private int isWeiboBound; // 是否绑定微博
    private int isQQBound; // 是否绑定QQ
    private int isWeiXinBound; // 是否绑定WeChat
    private int isDoubanBound; // 是否绑定douban
    private String location;
    private String description;
    /**
     * These totals are longs, whereas followingNumber, followerNumber and tagNumber below are
     * Strings, so any arithmetic on those three needs parsing first.
     */
    private long postCount;
    private long stopbyCount;
    private long likeCount;
    private long albumCount;
    private long wishCount;

    /**
     * isFind is a String rather than a boolean, so code reading it must compare its text instead
     * of testing it directly.
     */
    private String isFind;
    private String userSkin;
    private String registerType;

    /**
     * The new* counters are independent ints; nothing here adds the other four into newTotalCount,
     * so whoever sets them has to keep the total in step.
     */
    private int newLikeCount;
    private int newCommentCount;
    private int newNoticeCount;
    private int newNotifyCount;
    private int newTotalCount;

    private String followingNumber;
    private String followerNumber;
    private String tagNumber;
    private String telephone;

    public long getAlbumCount() {
        return albumCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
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

    public String getLocation() {
        return location;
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

    public long getPostCount() {
        return postCount;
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

    public String getType() {
        return type;
    }

    public int getUid() {
        return uid;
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

    public void setAlbumCount(long albumCount) {
        this.albumCount = albumCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setLocation(String location) {
        this.location = location;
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

    public void setPostCount(long postCount) {
        this.postCount = postCount;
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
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
