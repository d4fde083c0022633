package cc.zenrirex.app.network;

/**
 * Body of the request that puts on a medal.
 */
public class PostMedal {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
