/*
 * Serializable request body for changing the avatar, holding the avatar value and an isDress flag
 * that is kept as a String rather than a boolean.
 */
package cc.zenrirex.app.network.request;

import java.io.Serializable;

/*************************
 * 类的功能描述：ChangeAvatarRequest
 *********************/

public class ChangeAvatarRequest implements Serializable {

    private String avatar;
    private String isDress;

    public String getAvatar() {
        return avatar;
    }

    public String getIsDress() {
        return isDress;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsDress(String isDress) {
        this.isDress = isDress;
    }
}
