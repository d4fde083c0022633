/*
 * Holds a room id and a session string as a serializable pair; both stay null until their setters
 * run.
 */
package cc.zenrirex.app.model.game;

import java.io.Serializable;

public class GameShareRequestInfo implements Serializable {
    private String roomId;
    private String session;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
