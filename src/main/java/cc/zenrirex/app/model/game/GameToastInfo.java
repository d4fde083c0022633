package cc.zenrirex.app.model.game;

import java.io.Serializable;

public class GameToastInfo implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
