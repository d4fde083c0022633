/*
 * Stores comment and reply notices locally, one row per notice, with a database-generated id. Each
 * notice is usually built from a MsgResponse.ListEntity through the copying constructor, which
 * takes every string field. The id is left for the database to assign, and receiveReward is left
 * at its default. There is no @DatabaseTable, so ORMLite takes the table name from the class name.
 * The fields are plain getters and setters with no checks.
 */
package cc.zenrirex.app.db.model;

import cc.zenrirex.app.model.message.MsgResponse;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * 评论、回复消息 model
 */
public class MsgNoticeCache {

    /**
     * ORMLite calls this no-argument constructor when it turns query results into objects, so it
     * must stay even though the copying constructor exists.
     */
    public MsgNoticeCache() {
    }

    /**
     * The database fills this key on insert, and ORMLite copies it back after create.
     * canBeNull=false has no practical effect on a primitive long, which is 0 before insert.
     */
    @DatabaseField(generatedId = true, dataType = DataType.LONG, canBeNull = false, columnName = "id")
    private long id;
    /**
     * Each of these columns has the same name as its field and is stored as STRING. canBeNull is
     * left at its default, so any of them may be saved as null when the source entity lacks a
     * value.
     */
    @DatabaseField(columnName = "uid", dataType = DataType.STRING)
    private String uid;
    @DatabaseField(columnName = "avatarReply", dataType = DataType.STRING)
    private String avatarReply;
    @DatabaseField(columnName = "avatarSend", dataType = DataType.STRING)
    private String avatarSend;
    @DatabaseField(columnName = "avatarSmallReply", dataType = DataType.STRING)
    private String avatarSmallReply;
    @DatabaseField(columnName = "avatarSmallSend", dataType = DataType.STRING)
    private String avatarSmallSend;
    @DatabaseField(columnName = "imgUrl", dataType = DataType.STRING)
    private String imgUrl;
    @DatabaseField(columnName = "messagePoint", dataType = DataType.STRING)
    private String messagePoint;
    @DatabaseField(columnName = "messagePointGroup", dataType = DataType.STRING)
    private String messagePointGroup;
    @DatabaseField(columnName = "messageSource", dataType = DataType.STRING)
    private String messageSource;
    @DatabaseField(columnName = "msgId", dataType = DataType.STRING)
    private String msgId;
    /**
     * Being a primitive boolean, this column is never null and starts as false for every new
     * notice.
     */
    @DatabaseField(columnName = "receiveReward", dataType = DataType.BOOLEAN)
    private boolean receiveReward;
    @DatabaseField(columnName = "replyUid", dataType = DataType.STRING)
    private String replyUid;
    @DatabaseField(columnName = "targetId", dataType = DataType.STRING)
    private String targetId;
    @DatabaseField(columnName = "targetName", dataType = DataType.STRING)
    private String targetName;
    @DatabaseField(columnName = "text", dataType = DataType.STRING)
    private String text;
    @DatabaseField(columnName = "uidSend", dataType = DataType.STRING)
    private String uidSend;
    /**
     * The update time is kept as text, so database ordering or comparison on this column follows
     * string order, not numeric time.
     */
    @DatabaseField(columnName = "updateTimeStr", dataType = DataType.STRING)
    private String updateTimeStr;
    @DatabaseField(columnName = "usernameReply", dataType = DataType.STRING)
    private String usernameReply;
    @DatabaseField(columnName = "usernameSend", dataType = DataType.STRING)
    private String usernameSend;
    /**
     * fromId is the last stored column and is copied last in the copying constructor.
     */
    @DatabaseField(columnName = "fromId", dataType = DataType.STRING)
    private String fromId;

    public boolean isReceiveReward() {
        return receiveReward;
    }

    public String getAvatarReply() {
        return avatarReply;
    }

    public String getAvatarSend() {
        return avatarSend;
    }

    public String getAvatarSmallReply() {
        return avatarSmallReply;
    }

    public String getAvatarSmallSend() {
        return avatarSmallSend;
    }

    public String getFromId() {
        return fromId;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMessagePoint() {
        return messagePoint;
    }

    public String getMessagePointGroup() {
        return messagePointGroup;
    }

    public String getMessageSource() {
        return messageSource;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getReplyUid() {
        return replyUid;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getText() {
        return text;
    }

    public String getUid() {
        return uid;
    }

    public String getUidSend() {
        return uidSend;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public String getUsernameReply() {
        return usernameReply;
    }

    public String getUsernameSend() {
        return usernameSend;
    }

    public void setAvatarReply(String avatarReply) {
        this.avatarReply = avatarReply;
    }

    public void setAvatarSend(String avatarSend) {
        this.avatarSend = avatarSend;
    }

    public void setAvatarSmallReply(String avatarSmallReply) {
        this.avatarSmallReply = avatarSmallReply;
    }

    public void setAvatarSmallSend(String avatarSmallSend) {
        this.avatarSmallSend = avatarSmallSend;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /**
     * Setting an id by hand before create overrides the generated key, so normally only ORMLite
     * sets it.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMessagePoint(String messagePoint) {
        this.messagePoint = messagePoint;
    }

    public void setMessagePointGroup(String messagePointGroup) {
        this.messagePointGroup = messagePointGroup;
    }

    public void setMessageSource(String messageSource) {
        this.messageSource = messageSource;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * The copying constructor does not touch receiveReward, so this setter is the only way to mark
     * a notice as true.
     */
    public void setReceiveReward(boolean receiveReward) {
        this.receiveReward = receiveReward;
    }

    public void setReplyUid(String replyUid) {
        this.replyUid = replyUid;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUidSend(String uidSend) {
        this.uidSend = uidSend;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public void setUsernameReply(String usernameReply) {
        this.usernameReply = usernameReply;
    }

    public void setUsernameSend(String usernameSend) {
        this.usernameSend = usernameSend;
    }

    /**
     * Copies every string field one-for-one from the response entity. It leaves id at 0 so the
     * database assigns it, and leaves receiveReward false. The entity must be non-null, or the
     * first getter call throws a NullPointerException.
     */
    public MsgNoticeCache(MsgResponse.ListEntity entity) {
        // Each assignment below takes the value as returned, with no trimming or null check, so a
        // null from the response is stored as null.
        uid = entity.getUid();
        avatarReply = entity.getAvatarReply();
        avatarSend = entity.getAvatarSend();
        avatarSmallReply = entity.getAvatarSmallReply();
        avatarSmallSend = entity.getAvatarSmallSend();
        imgUrl = entity.getImgUrl();
        messagePoint = entity.getMessagePoint();
        messagePointGroup = entity.getMessagePointGroup();
        messageSource = entity.getMessageSource();
        msgId = entity.getMsgId();
        replyUid = entity.getReplyUid();
        targetId = entity.getTargetId();
        targetName = entity.getTargetName();
        text = entity.getText();
        uidSend = entity.getUidSend();
        updateTimeStr = entity.getUpdateTimeStr();
        usernameReply = entity.getUsernameReply();
        usernameSend = entity.getUsernameSend();
        // Adding a new column means adding its field, getter and setter, and a copy line here, or
        // notices built from responses leave it empty.
        fromId = entity.getFromId();
    }
}
