package cc.zenrirex.app.network.request;

/**
 * Body of the select-background request: the chosen skin.
 */
public class SelectBackgroundRequest {
    private String skinId;

    public void setSkinId(String skinId) {
        this.skinId = skinId;
    }
}
