package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

/** The middle post of a repost chain. */
public class RepostMiddle implements Serializable {
    private String postId;
    private String uid;
    private String userName;
    private String text;

    public String getPostId() {
        return this.postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
