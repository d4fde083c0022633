/*
 * Holds the body of a follow reply: an int status, an error text and the resulting isFollowing
 * flag as an int. Unlike most value classes in these packages, it is not Serializable.
 */
package cc.zenrirex.app.manager.home.vo;

public class UserFollow {
    private int status;
    private String error;
    private int isFollowing;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
