/*
 * Mutable record for one user in a like list: identifiers, display name, avatar, following state
 * and verification type, all as Strings, plus a numeric VIP end time.
 */
package cc.zenrirex.app.manager.user.vo;

public class LikeUser {

    private String avatar;
    /**
     * Held as a String rather than a boolean, so callers compare text values instead of testing a
     * flag.
     */
    private String isFollowing;
    private String likeId;
    private String uid;
    private String userName;
    private String verifiedType;
    /**
     * The only primitive field, so it reads 0 rather than null when never set.
     */
    private long vipEndTime;

    public String getAvatar() {
        return avatar;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public String getLikeId() {
        return likeId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerifiedType() {
        return verifiedType;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
