/*
 * Carries one identifier string, VpId, supplied to the constructor and replaceable later through
 * setVpId.
 */
package cc.zenrirex.app.model.video;

public class DeleteVideo {
    private String VpId;

    public DeleteVideo(String vpId) {
        VpId = vpId;
    }

    public String getVpId() {
        return VpId;
    }

    public void setVpId(String vpId) {
        VpId = vpId;
    }

}
