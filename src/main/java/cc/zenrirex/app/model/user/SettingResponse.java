/*
 * Returns two String settings, newAvatar and newSkin, through plain getters and setters with no
 * checks; both are null until set.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class SettingResponse implements Serializable{
    private String newAvatar;
    private String newSkin;

    public String getNewAvatar() {
        return newAvatar;
    }

    public String getNewSkin() {
        return newSkin;
    }

    public void setNewAvatar(String newAvatar) {
        this.newAvatar = newAvatar;
    }

    public void setNewSkin(String newSkin) {
        this.newSkin = newSkin;
    }
}
