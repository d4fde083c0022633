/*
 * An event that carries the id of one post in a public field.
 */
package cc.zenrirex.app.model.event;

public class PostCoinBuyEvent {

    public PostCoinBuyEvent(String postId) {
        this.postId = postId;
    }

    public String postId;
}
