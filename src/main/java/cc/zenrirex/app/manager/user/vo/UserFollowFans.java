package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;

public class UserFollowFans implements Serializable {
    private String avatar;
    private String description;
    private int isFollowing;
    private int isFollowingMe;
    private String uid;
    private String userName;

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public int getIsFollowing() {
        return isFollowing;
    }

    public int getIsFollowingMe() {
        return isFollowingMe;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
