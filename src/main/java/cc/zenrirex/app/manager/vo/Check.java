package cc.zenrirex.app.manager.vo;

import java.io.Serializable;

/**
 * The outcome part of a backend answer: status 0 is success, otherwise error holds the message.
 */
public class Check implements Serializable {
    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
