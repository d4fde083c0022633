package cc.zenrirex.app.manager.vo;

import java.io.Serializable;

/** A reply without payload: status 0 means success, else error says why. */
public class Check implements Serializable {
    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
