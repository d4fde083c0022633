/*
 * Holds one album comment: author, the replied-to user, text, creation time and commentId.
 * Equality and hashing use commentId alone, so collections treat two beans with the same id as one
 * comment.
 */
package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;

public class AlbumCommentBean implements Serializable {
    private String userName;
    private String uid;
    private String userAvatar;
    private String replyUserName;
    private String repliedUid;
    private String replyUserAvatar;
    private String commentText;
    private Long createTime;
    private String commentId;

    /**
     * Compares commentId only, ignoring text and users. The argument's commentId must be non-null
     * because equals is called on it; a null id on this side just yields false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof AlbumCommentBean)) {
            return false;
        }
        return ((AlbumCommentBean) o).getCommentId().equals(getCommentId());
    }

    /**
     * Hashes the same single field that equals compares, with 0 for a null id, so hash sets and
     * maps stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return commentId == null ? 0 : commentId.hashCode();
    }

    /**
     * Leaves every field null, createTime included, since it is a boxed Long.
     */
    public AlbumCommentBean() {

    }
    /**
     * Argument order follows field order; seven of the nine are Strings, so a swapped pair
     * compiles without error and is only seen in the data.
     */
    public AlbumCommentBean(String userName, String uid, String userAvatar, String replyUserName, String repliedUid, String replyUserAvatar, String commentText, Long createTime, String commentId) {
        this.userName = userName;
        this.uid = uid;
        this.userAvatar = userAvatar;
        this.replyUserName = replyUserName;
        this.repliedUid = repliedUid;
        this.replyUserAvatar = replyUserAvatar;
        this.commentText = commentText;
        this.createTime = createTime;
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentText() {
        return commentText;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getRepliedUid() {
        return repliedUid;
    }

    public String getReplyUserAvatar() {
        return replyUserAvatar;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getUid() {
        return uid;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setRepliedUid(String repliedUid) {
        this.repliedUid = repliedUid;
    }

    public void setReplyUserAvatar(String replyUserAvatar) {
        this.replyUserAvatar = replyUserAvatar;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
