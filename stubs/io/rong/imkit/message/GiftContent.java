// Stand-in for the IM kit's gift payload (io.rong.imkit.message.GiftContent): the JSON a GiftMessage carries.
package io.rong.imkit.message;

public class GiftContent {
    private String type;
    private String effectUrl;

    public String getType() {
        return type;
    }

    public String getEffectUrl() {
        return effectUrl;
    }
}
