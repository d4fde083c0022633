/*
 * Mirrors Stopby, with isWishing in place of isStopby: an error string and two ints, status and
 * isWishing. The ints read 0 until set, and error stays null.
 */
package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

public class Wish implements Serializable {
    private String error;
    private int isWishing;
    private int status;

    public String getError() {
        return this.error;
    }

    public int getIsWishing() {
        return this.isWishing;
    }

    public int getStatus() {
        return this.status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setIsWishing(int isWishing) {
        this.isWishing = isWishing;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
