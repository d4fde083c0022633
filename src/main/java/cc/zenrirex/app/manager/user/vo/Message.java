package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;
import java.util.List;

/** A page of the user's messages. */
public class Message implements Serializable {
    private List<Msg> messages;

    public List<Msg> getMessages() {
        return this.messages;
    }

    public void setMessages(List<Msg> messages) {
        this.messages = messages;
    }
}
