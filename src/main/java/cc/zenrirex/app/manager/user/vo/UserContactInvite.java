package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;

public class UserContactInvite implements Serializable {
    private String contactName;
    private String contactPhone;
    private int hasVite;

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int getHasVite() {
        return hasVite;
    }

    public void setHasVite(int hasVite) {
        this.hasVite = hasVite;
    }
}
