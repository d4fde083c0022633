package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;

/** A phone contact not yet on the app, to be invited. */
public class UserContactInvite implements Serializable {
    private String contactName;
    private String phone;

    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
