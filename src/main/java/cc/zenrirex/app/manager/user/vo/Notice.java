/*
 * A plain serializable bean for one user notice, made only of String fields with getters and
 * setters. It has no equals or hashCode, so two notices are equal only when they are the same
 * object.
 */
package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;

public class Notice implements Serializable {
    private String messageText;
    private String notifyType;
    private String originText;
    private String resourceId;
    private String resourceImg;
    private String resourceText;
    private String resourceType;
    /**
     * Kept as a String here, unlike the Long timestamps of the message list entries; nothing in
     * this class parses or checks its format.
     */
    private String timestamp;

    public String getMessageText() {
        return this.messageText;
    }

    public String getNotifyType() {
        return this.notifyType;
    }

    public String getOriginText() {
        return this.originText;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public String getResourceImg() {
        return this.resourceImg;
    }

    public String getResourceText() {
        return this.resourceText;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public void setOriginText(String originText) {
        this.originText = originText;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceImg(String resourceImg) {
        this.resourceImg = resourceImg;
    }

    public void setResourceText(String resourceText) {
        this.resourceText = resourceText;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
