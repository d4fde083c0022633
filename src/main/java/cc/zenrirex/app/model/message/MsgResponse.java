/*
 * Serializable response that pairs a UserMsgCount summary with a list of ListEntity rows. Each
 * ListEntity is a mutable bean of sender-side and reply-side fields. For equals and hashCode, its
 * identity rests on updateTime alone, so any collection that removes duplicates by equality treats
 * rows that share a timestamp as one row. The count can be both set and read, while the list can
 * only be read through this class.
 */
package cc.zenrirex.app.model.message;

import cc.zenrirex.app.manager.user.vo.UserMsgCount;

import java.io.Serializable;
import java.util.List;

public class MsgResponse implements Serializable {
    private UserMsgCount count;
    /**
     * Has a getter but no setter, so it stays null for any instance built and filled only through
     * this class's methods.
     */
    private List<ListEntity> list;

    public UserMsgCount getCount() {
        return count;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setCount(UserMsgCount count) {
        this.count = count;
    }

    /**
     * Static nested, so a ListEntity can be created without a MsgResponse instance and holds no
     * link to one. Its fields pair send-side and reply-side values (avatar, small avatar,
     * username) and add message, target and user identifiers. All are strings except the two longs
     * and the one boolean.
     */
    public static class ListEntity implements Serializable  {
        private String avatarReply;
        private String avatarSend;
        private String avatarSmallReply;
        private String avatarSmallSend;
        private String imgUrl;
        private String messagePoint;
        private String messagePointGroup;
        private String messageSource;
        private String msgId;
        private String replyUid;
        private String targetId;
        private String targetName;
        private String text;
        private String uid;
        private String uidSend;
        /**
         * updateTime is the sole input to equals and hashCode. Changing it while the entry is
         * stored in a HashSet, or used as a HashMap key, leaves it in the wrong bucket, so lookups
         * for it miss.
         */
        private long updateTime;
        /**
         * updateTimeStr is stored on its own and is never derived from or checked against
         * updateTime.
         */
        private String updateTimeStr;
        private String usernameReply;
        private String usernameSend;
        private String verifiedType;
        private long vipEndTime;
        private String fromId;
        private boolean receiveReward;

        /**
         * Leaves every field at its default: strings null, longs 0 and receiveReward false.
         */
        public ListEntity() {
        }

        // Entries are considered equal when they share the same update time
        public boolean equals(Object other) {
            // Two entries with different msgId values but the same updateTime of 1000 compare
            // equal, so adding both to a HashSet keeps only the first. A null or non-ListEntity
            // argument yields false.
            return (other != null) && ((other instanceof ListEntity)) && (((ListEntity) other).getUpdateTime() == getUpdateTime());
        }

        // Hashes only the update time, matching equals
        public int hashCode() {
            // Folds the high 32 bits into the low 32 and truncates, giving the same result as
            // Long.hashCode(updateTime). For updateTime 4294967297 (2^32 + 1), shifting gives 1,
            // the xor gives 2^32, and truncating to int gives a hash of 0.
            return (int) (updateTime ^ (updateTime >>> 32));
        }

        public String getAvatarReply() {
            return this.avatarReply;
        }

        public String getAvatarSend() {
            return this.avatarSend;
        }

        public String getAvatarSmallReply() {
            return this.avatarSmallReply;
        }

        public String getAvatarSmallSend() {
            return this.avatarSmallSend;
        }

        public String getFromId() {
            return this.fromId;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public String getMessagePoint() {
            return this.messagePoint;
        }

        public String getMessagePointGroup() {
            return this.messagePointGroup;
        }

        public String getMessageSource() {
            return this.messageSource;
        }

        public String getMsgId() {
            return this.msgId;
        }

        public String getReplyUid() {
            return this.replyUid;
        }

        public String getTargetId() {
            return this.targetId;
        }

        public String getTargetName() {
            return this.targetName;
        }

        public String getText() {
            return this.text;
        }

        public String getUid() {
            return this.uid;
        }

        public String getUidSend() {
            return this.uidSend;
        }

        public long getUpdateTime() {
            return this.updateTime;
        }

        public String getUpdateTimeStr() {
            return this.updateTimeStr;
        }

        public String getUsernameReply() {
            return this.usernameReply;
        }

        public String getUsernameSend() {
            return this.usernameSend;
        }

        public String getVerifiedType() {
            return this.verifiedType;
        }

        public long getVipEndTime() {
            return this.vipEndTime;
        }

        public boolean isReceiveReward() {
            return this.receiveReward;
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

        /**
         * Changes both equality and hash, so an entry already held in a hash collection should be
         * removed before this is called and re-added afterwards.
         */
        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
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

        public void setVerifiedType(String verifiedType) {
            this.verifiedType = verifiedType;
        }

        public void setVipEndTime(long vipEndTime) {
            this.vipEndTime = vipEndTime;
        }

        /**
         * Sets twenty fields but not updateTime, verifiedType or vipEndTime, which keep 0, null
         * and 0. Because equals compares only updateTime, every entry built here equals every
         * other until setUpdateTime is called. updateTimeStr is among the twenty, so the text time
         * and the numeric time can disagree right after construction.
         */
        public ListEntity(String avatarReply, String avatarSend, String avatarSmallReply, String avatarSmallSend,
                String imgUrl, String messagePoint, String messagePointGroup, String messageSource, String msgId,
                String replyUid, String targetId, String targetName, String text, String uid, String uidSend,
                String updateTimeStr, String usernameReply, String usernameSend, String fromId, boolean receiveReward) {
            this.avatarReply = avatarReply;
            this.avatarSend = avatarSend;
            this.avatarSmallReply = avatarSmallReply;
            this.avatarSmallSend = avatarSmallSend;
            this.imgUrl = imgUrl;
            this.messagePoint = messagePoint;
            this.messagePointGroup = messagePointGroup;
            this.messageSource = messageSource;
            this.msgId = msgId;
            this.replyUid = replyUid;
            this.targetId = targetId;
            this.targetName = targetName;
            this.text = text;
            this.uid = uid;
            this.uidSend = uidSend;
            this.updateTimeStr = updateTimeStr;
            this.usernameReply = usernameReply;
            this.usernameSend = usernameSend;
            this.fromId = fromId;
            this.receiveReward = receiveReward;
        }
    }
}
