package cc.zenrirex.app.model.edit;

import java.io.Serializable;

/**
 * The words written on a text card: a title, the author line and the content.
 */
public class CardWriter implements Serializable {
    private String content;
    private String title;
    private String user;

    public CardWriter() {
    }

    public CardWriter(String title, String user, String content) {
        this.title = title;
        this.user = user;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUser() {
        return user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
