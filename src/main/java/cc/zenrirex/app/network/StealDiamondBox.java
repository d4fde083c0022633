package cc.zenrirex.app.network;

/**
 * Body of the request that steals from another user's diamond box.
 */
public class StealDiamondBox {
    private String targetUserId;

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
