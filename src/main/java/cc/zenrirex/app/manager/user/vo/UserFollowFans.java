package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;

/** A follower or followed user with follow flags (0/1). */
public class UserFollowFans implements Serializable {
    private String uid;
    private String userName;
    private String avatar;
    private String description;
    private int isFollowing;
    private int isFollowingMe;

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsFollowing() {
        return this.isFollowing;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public int getIsFollowingMe() {
        return this.isFollowingMe;
    }

    public void setIsFollowingMe(int isFollowingMe) {
        this.isFollowingMe = isFollowingMe;
    }
}
