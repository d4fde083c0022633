package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class AdVideoLog implements Serializable {
    private String event;
    private String position;
    private String timestamp;
    private String type;
    private String client_Agent;
    private String uid;

    public String getPosition() {
        return position;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setClient_Agent(String client_Agent) {
        this.client_Agent = client_Agent;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
