package cc.zenrirex.app.network;

/**
 * Body of the VIP and diamond exchange requests: the item exchanged for.
 */
public class CashExchange {
    private String targetId;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
