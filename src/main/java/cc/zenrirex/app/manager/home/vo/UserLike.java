/*
 * Holds an int status, an error text and an isLiking int flag. It has the same shape as UserFollow
 * and is likewise not Serializable.
 */
package cc.zenrirex.app.manager.home.vo;

public class UserLike {
    private int status;
    private String error;
    private int isLiking;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getIsLiking() {
        return isLiking;
    }

    public void setIsLiking(int isLiking) {
        this.isLiking = isLiking;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
