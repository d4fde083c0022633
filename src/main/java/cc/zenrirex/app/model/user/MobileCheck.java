/*
 * Holds a phone string and whether it is registered. The flag defaults to false and is read
 * through isIsRegistered, not isRegistered.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class MobileCheck implements Serializable{
    private boolean isRegistered;
    private String phoneStr;

    public String getPhoneStr() {
        return phoneStr;
    }

    public boolean isIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    public void setPhoneStr(String phoneStr) {
        this.phoneStr = phoneStr;
    }
}
