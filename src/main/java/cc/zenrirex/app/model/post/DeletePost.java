package cc.zenrirex.app.model.post;

/**
 * Event posted when a post is deleted, so lists showing it can drop it.
 */
public class DeletePost {
    private String postId;

    public DeletePost(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }
}
