package cc.zenrirex.app.model.post;

import java.io.Serializable;

public class ReplayComment implements Serializable {
    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
