/*
 * Holds one entry of a notice message list as a serializable bean; beside the message, sender and
 * resource fields it carries an Integer isFollowing value and a Long timestamp. As in the like
 * list, equality and hashing use the timestamp alone, so entries sharing a timestamp are treated
 * as one in hash-based collections.
 */
package cc.zenrirex.app.manager.message.vo;

import java.io.Serializable;

public class NoticesList implements Serializable {

    /**
     * Stored as a nullable Integer, so callers must handle null before unboxing it.
     */
    private Integer isFollowing;
    private String messageText;
    private String messageType;
    private String replyUid;
    private String resourceId;
    private String resourceImg;
    private String resourceType;
    private String sendAvatar;
    private String sendUid;
    private String sendUserName;
    /**
     * Only field consulted by equals and hashCode.
     */
    private Long timestamp;

    /**
     * Ignores every field except the timestamp.
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof NoticesList)) {
            return false;
        }
        // Requires a non-null timestamp on the other entry; a null timestamp here only yields
        // false.
        return ((NoticesList) other).getTimestamp().equals(getTimestamp());
    }

    @Override
    public int hashCode() {
        // Reads the field directly rather than through the getter, giving 0 for null and otherwise
        // Long's hash, matching equals.
        return this.timestamp == null ? 0 : this.timestamp.hashCode();
    }

    public Integer getIsFollowing() {
        return this.isFollowing;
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

    public void setIsFollowing(Integer isFollowing) {
        this.isFollowing = isFollowing;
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
