/*
 * Serializable wrapper around a single list of UserFollowFans entries; the list stays null until
 * setUsers is called.
 */
package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;
import java.util.List;

public class Users implements Serializable{
    private List<UserFollowFans> users;

    public List<UserFollowFans> getUsers() {
        return users;
    }

    public void setUsers(List<UserFollowFans> users) {
        this.users = users;
    }
}
