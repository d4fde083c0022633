/*
 * Describes an album together with its owner's display data, as a Serializable bean whose fields
 * are mostly strings. Only the two timestamp getters add logic: they return "0" in place of a null
 * or empty value, so callers that parse them get a number instead of an error.
 */
package cc.zenrirex.app.model.activities;

import java.io.Serializable;

public class AlbumEntity implements Serializable {
    private String uid;
    private String albumId;
    private String aarId;
    private String title;
    private String description;
    private String img;
    /**
     * The counts are Strings with no default, so getPostCount and the other count getters return
     * null when unset, unlike the timestamp getters.
     */
    private String postCount;
    private String likeCount;
    private String commentCount;
    private String createtime;
    private String updatetime;

    /**
     * isLike and isFollowing are stored as strings and are never converted to booleans here.
     */
    private String isLike;
    private String isFollowing;


    private String verifiedType;

    private String avatar;

    private String userName;


    /**
     * vipEndTime is a primitive long, so an unset value reads as 0 rather than null.
     */
    private long vipEndTime;

    public String getUid() {
        return uid;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAarId() {
        return aarId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public String getPostCount() {
        return postCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCreatetime() {
        // Null and "" both map to "0": an unset createtime returns "0", "" returns "0", and
        // "12345" is returned unchanged. A blank " " is not equal to "" and passes through as is.
        if (createtime == null || createtime.equals("")){
            return "0";
        }
        return createtime;
    }

    public String getUpdatetime() {
        // Same rule as getCreatetime. The stored field itself stays null or empty, and only the
        // returned value is replaced.
        if (updatetime == null || updatetime.equals("")){
            return "0";
        }
        return updatetime;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public String getVerifiedType() {
        return verifiedType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAarId(String aarId) {
        this.aarId = aarId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * The setter stores the raw value, including null, so the "0" substitution happens on every
     * read rather than on write.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
