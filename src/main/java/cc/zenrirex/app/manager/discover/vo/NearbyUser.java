package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

/** A user shown on the nearby map or the fly page, with coordinates and follow flags. */
public class NearbyUser implements Serializable {
    private String uid;
    private String userName;
    private String avatar;
    private String signature;
    private String contactName;
    private int isFollowing;
    private int isFollowingMe;
    private String lat;
    private String lng;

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

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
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

    public String getLat() {
        return this.lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return this.lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
