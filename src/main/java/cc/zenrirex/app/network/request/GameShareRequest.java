package cc.zenrirex.app.network.request;

/**
 * Body of the game share and game invite reward requests.
 */
public class GameShareRequest {
    private String roomId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private String session;

    public void setSession(String session) {
        this.session = session;
    }

    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
