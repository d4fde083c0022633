package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class CommentCreateResponse implements Serializable {
    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
