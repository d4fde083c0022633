/*
 * Holds two independent flags, userAuth and popClosed, both false until set; nothing links one to
 * the other.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;

public class UserRealAuth implements Serializable {

    private boolean popClosed;
    private boolean userAuth;

    public boolean isPopClosed() {
        return popClosed;
    }

    public boolean isUserAuth() {
        return userAuth;
    }

    public void setPopClosed(boolean popClosed) {
        this.popClosed = popClosed;
    }

    public void setUserAuth(boolean userAuth) {
        this.userAuth = userAuth;
    }
}
