/*
 * Describes one user by id, name and two avatar sizes. Identity rests on userId alone, so
 * collection lookups and removals match users by id.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class Arrived implements Serializable {
    private String userAvatar;
    private String userId;
    private String userName;
    private String userSmallAvatar;

    /**
     * Compares only userIds by calling equals on the argument's id, so that id must be non-null.
     * Any argument that is not an Arrived falls back to Object's reference equality.
     */
    public boolean equals(Object obj) {
        return obj instanceof Arrived ? ((Arrived) obj).getUserId().equals(getUserId()) : super.equals(obj);
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserSmallAvatar() {
        return this.userSmallAvatar;
    }

    /**
     * Hashes userId to stay consistent with equals, so it too needs a non-null userId.
     */
    public int hashCode() {
        return getUserId().hashCode();
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSmallAvatar(String userSmallAvatar) {
        this.userSmallAvatar = userSmallAvatar;
    }
}
