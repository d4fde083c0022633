package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;
import java.util.List;

/** A page of the user's notices. */
public class Notices implements Serializable {
    private List<Notice> messages;

    public List<Notice> getMessages() {
        return this.messages;
    }

    public void setMessages(List<Notice> messages) {
        this.messages = messages;
    }
}
