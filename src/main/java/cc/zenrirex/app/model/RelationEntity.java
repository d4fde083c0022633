package cc.zenrirex.app.model;

import java.io.Serializable;

public class RelationEntity implements Serializable {
    private String avatar;
    private String contactName;
    private boolean follow;
    private boolean isInvite;
    private String mobile;
    private String name;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getContactName() {
        return contactName;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isInvite() {
        return isInvite;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setIsInvite(boolean isInvite) {
        this.isInvite = isInvite;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
