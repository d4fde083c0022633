/*
 * User entry in HotAlbumList with uid, name, avatar and a following flag held as a String. It has
 * the same fields as AlbumLikeBean but no declared constructor, so a new instance starts with all
 * four null.
 */
package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String uid;
    private String userName;
    private String avatar;
    private String isFollowing;

    public String getAvatar() {
        return avatar;
    }

    public String getIsFollowing() {
        return isFollowing;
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

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
