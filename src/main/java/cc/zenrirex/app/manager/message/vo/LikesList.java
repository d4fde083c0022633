/*
 * Holds one entry of a like or comment message list, as a serializable bean of text fields plus a
 * Long timestamp. Identity rests on the timestamp alone: equals and hashCode both ignore every
 * other field, so two entries with the same timestamp count as duplicates in sets or maps even if
 * their text, users or resources differ.
 */
package cc.zenrirex.app.manager.message.vo;

import java.io.Serializable;

public class LikesList implements Serializable {
    private String iscomment;
    private String messageText;
    private String messageType;
    private String replyUid;
    private String replyUserAvatar;
    private String replyUserName;
    private String resourceId;
    private String resourceImg;
    private String resourceType;
    private String sendAvatar;
    private String sendUid;
    private String sendUserName;
    /**
     * Sole key for equals and hashCode, so changing it while the entry sits in a hash-based
     * collection leaves it filed under its old hash.
     */
    private Long timestamp;

    /**
     * Compares only timestamps; sender, reply and resource fields play no part in equality.
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof LikesList)) {
            return false;
        }
        // The other entry's timestamp is dereferenced, so it must be non-null; a null timestamp on
        // this side just compares unequal, because Long.equals(null) returns false.
        return ((LikesList) other).getTimestamp().equals(getTimestamp());
    }

    /**
     * Kept consistent with equals: equal timestamps give equal hashes, and a null timestamp hashes
     * to 0.
     */
    public int hashCode() {
        Long ts = getTimestamp();
        // Long.hashCode folds the high and low 32 bits with XOR, so a timestamp of 5 hashes to 5.
        return ts == null ? 0 : ts.hashCode();
    }

    public String getIscomment() {
        return this.iscomment;
    }

    public String getMessageText() {
        return this.messageText;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public String getReplyUid() {
        return this.replyUid;
    }

    public String getReplyUserAvatar() {
        return this.replyUserAvatar;
    }

    public String getReplyUserName() {
        return this.replyUserName;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public String getResourceImg() {
        return this.resourceImg;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public String getSendAvatar() {
        return this.sendAvatar;
    }

    public String getSendUid() {
        return this.sendUid;
    }

    public String getSendUserName() {
        return this.sendUserName;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setReplyUid(String replyUid) {
        this.replyUid = replyUid;
    }

    public void setReplyUserAvatar(String replyUserAvatar) {
        this.replyUserAvatar = replyUserAvatar;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceImg(String resourceImg) {
        this.resourceImg = resourceImg;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
