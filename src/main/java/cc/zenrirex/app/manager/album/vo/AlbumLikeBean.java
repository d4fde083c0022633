/*
 * One user in an album like list, with uid, avatar, name and a following flag kept as a String.
 */
package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;

public class AlbumLikeBean implements Serializable {

    private String uid;
    private String avatar;
    private String userName;
    private String isFollowing;

    /**
     * Leaves all four fields null.
     */
    public AlbumLikeBean() {

    }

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

    /**
     * Sets only uid and avatar; userName and isFollowing stay null, so code reading them must
     * handle null.
     */
    public AlbumLikeBean(String uid, String avatar) {
        this.uid = uid;
        this.avatar = avatar;
    }
}
