package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

/** A recommended user; checked marks it chosen for following. */
public class HomeHeaderRecommend implements Serializable {
    private String uid;
    private String userName;
    private String avatar;
    private String reason;
    private boolean checked;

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

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
