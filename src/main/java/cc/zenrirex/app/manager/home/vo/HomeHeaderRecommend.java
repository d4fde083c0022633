package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

public class HomeHeaderRecommend implements Serializable {
    private String avatar;
    private boolean checked;
    private String reason;
    private String uid;
    private String userName;

    public String getAvatar() {
        return avatar;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getReason() {
        return reason;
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

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
