/*
 * Holds three values: an error string, an int status and an int isStopby flag. Both ints read 0
 * until set and error stays null, and nothing here gives status a meaning.
 */
package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

public class Stopby implements Serializable {
    private String error;
    private int isStopby;
    private int status;

    public String getError() {
        return this.error;
    }

    public int getIsStopby() {
        return this.isStopby;
    }

    public int getStatus() {
        return this.status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setIsStopby(int isStopby) {
        this.isStopby = isStopby;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
