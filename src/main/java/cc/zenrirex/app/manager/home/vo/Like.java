package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

/** A user who liked a card. */
public class Like implements Serializable {
    private String uid;
    private String avatar;

    public Like() {
    }

    public Like(String uid, String avatar) {
        this.uid = uid;
        this.avatar = avatar;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
