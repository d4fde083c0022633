/*
 * Mutable request holder of seven string values: four message ids, a timestamp and two max ids.
 * All start null, and the setters store whatever they are given without parsing or validation.
 */
package cc.zenrirex.app.model.message;

public class UserMsgCountRequest {
    private String allMsgId;
    private String followMsgId;
    private String imMsgId;
    /**
     * lastTimestamp is held as a String rather than a number, so comparing it as text orders
     * differently from comparing it as a number: "9" sorts after "10". Numeric use needs parsing
     * by the caller.
     */
    private String lastTimestamp;
    private String maxPostId;
    private String maxVpId;
    private String noticeMsgId;

    public String getAllMsgId() {
        return this.allMsgId;
    }

    public String getFollowMsgId() {
        return this.followMsgId;
    }

    public String getImMsgId() {
        return this.imMsgId;
    }

    public String getLastTimestamp() {
        return this.lastTimestamp;
    }

    public String getMaxPostId() {
        return this.maxPostId;
    }

    public String getMaxVpId() {
        return this.maxVpId;
    }

    public String getNoticeMsgId() {
        return this.noticeMsgId;
    }

    public void setAllMsgId(String allMsgId) {
        this.allMsgId = allMsgId;
    }

    public void setFollowMsgId(String followMsgId) {
        this.followMsgId = followMsgId;
    }

    public void setImMsgId(String imMsgId) {
        this.imMsgId = imMsgId;
    }

    public void setLastTimestamp(String lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public void setMaxPostId(String maxPostId) {
        this.maxPostId = maxPostId;
    }

    public void setMaxVpId(String maxVpId) {
        this.maxVpId = maxVpId;
    }

    public void setNoticeMsgId(String noticeMsgId) {
        this.noticeMsgId = noticeMsgId;
    }
}
