/*
 * Wraps a single UserHome in the home field, which stays null until setHome is called.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class UserHomeRespone implements Serializable{
    private UserHome home;

    public UserHome getHome() {
        return home;
    }

    public void setHome(UserHome home) {
        this.home = home;
    }
}
