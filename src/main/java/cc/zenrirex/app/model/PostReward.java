/*
 * One reward entry on a post: the reward id, a creation time kept as a String, and the giving
 * user's uid, small avatar, name, verified type and VIP end time. Unlike most models in this
 * package it is not Serializable. All fields are plain values set through setters, with no checks
 * or derived state.
 */
package cc.zenrirex.app.model;

public class PostReward {

    private String createTime;
    private long id;
    private String uid;
    private String userAvatarSmall;
    private String userName;
    private String verifiedType;
    private long vipEndTime;

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUserAvatarSmall() {
        return userAvatarSmall;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserAvatarSmall(String userAvatarSmall) {
        this.userAvatarSmall = userAvatarSmall;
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
