/*
 * Holds one comment: its id, text and time; two user groups, reply and replied, each with a uid
 * and name; an avatar for each group; an at value; a VIP end time; and a verification type.
 * UserCardDetails keeps a list of these.
 */
package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

public class Comment implements Serializable {
    private String commentId;
    private String replyUid;
    private String replyUName;
    private String replyUAvatar;
    private String text;
    private String repliedUid;
    private String repliedUName;
    private String repliedUAvatar;
    /**
     * timestamp and vipEndTime are longs, so values never set read as 0 rather than null.
     */
    private long timestamp;
    private String at;
    private long vipEndTime;
    private String verifiedType;

    public String getVerifiedType() {
        return verifiedType;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }


    public String getRepliedUAvatar() {
        return repliedUAvatar;
    }

    public void setRepliedUAvatar(String repliedUAvatar) {
        this.repliedUAvatar = repliedUAvatar;
    }

    public String getRepliedUid() {
        return repliedUid;
    }

    public void setRepliedUid(String repliedUid) {
        this.repliedUid = repliedUid;
    }

    public String getRepliedUName() {
        return repliedUName;
    }

    public void setRepliedUName(String repliedUName) {
        this.repliedUName = repliedUName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyUAvatar() {
        return replyUAvatar;
    }

    public void setReplyUAvatar(String replyUAvatar) {
        this.replyUAvatar = replyUAvatar;
    }

    public String getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(String replyUid) {
        this.replyUid = replyUid;
    }

    public String getReplyUName() {
        return replyUName;
    }

    public void setReplyUName(String replyUName) {
        this.replyUName = replyUName;
    }

    /**
     * Sets eight of the twelve fields. repliedUAvatar, at, vipEndTime and verifiedType are not
     * parameters and stay null or 0 until their setters run. The reply group includes its avatar
     * in the argument list, but the replied group does not.
     */
    public Comment(String commentId, String replyUid, String replyUName, String replyUAvatar, String text, String repliedUid, String repliedUName, long timestamp) {

        this.commentId = commentId;
        this.replyUid = replyUid;
        this.replyUName = replyUName;
        this.replyUAvatar = replyUAvatar;
        this.text = text;
        this.repliedUid = repliedUid;
        this.repliedUName = repliedUName;
        this.timestamp = timestamp;
    }

    /**
     * Leaves every string null and both longs at 0.
     */
    public Comment() {
    }
}
