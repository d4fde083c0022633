package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;

/** The profile as saved by an account change. */
public class UserChange implements Serializable {
    private String avatar;
    private String userName;
    private String description;
    private String location;

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
