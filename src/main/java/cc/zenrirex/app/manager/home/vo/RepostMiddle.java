package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

public class RepostMiddle implements Serializable {
    private String postId;
    private String text;
    private String uid;
    private String userName;

    public String getPostId() {
        return postId;
    }

    public String getText() {
        return text;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }
}
