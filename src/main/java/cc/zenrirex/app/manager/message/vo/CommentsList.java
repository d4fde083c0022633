/*
 * Serializable record for one comment notification: the sender and the replier with their ids,
 * avatars and names, the mentioned uid, message text and type, the resource it refers to, and a
 * timestamp. As with chat entries, identity rests on timestamp alone.
 */
package cc.zenrirex.app.manager.message.vo;

import java.io.Serializable;

public class CommentsList implements Serializable {
	private String at;                           //被@的用户uid
	private String iscomment;                    //是否是评论
	private String messageText;                  //消息的内容
	private String messageType;
	private String replyUid;                     //回复者id
	private String replyUserAvatar;              //回复者头像
	private String replyUserName;                //回复者昵称
	private String resourceId;                   //资源id
	private String resourceImg;                  //资源图片地址
	private String resourceText;                 //资源内容
	private String resourceType;                 //资源类型
	private String sendAvatar;                   //消息的发送者 头像 
	private String sendUid;                      //消息的发送者 id
	private String sendUserName;                 //消息的发送者 昵称 
	private Long timestamp;                      //时间戳
	
	
	/**
	 * Equal when both timestamps are equal, ignoring every other field. Two comments stamped 2000
	 * from different senders count as one entry, so list lookups and sets collapse entries that
	 * share a timestamp.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj!=null && obj instanceof CommentsList){
			CommentsList commentsList = (CommentsList) obj;
			return commentsList.getTimestamp().equals(this.getTimestamp());
		}
		return false;
	}
	/**
	 * Hashes only timestamp so that equal entries share a hash; null gives 0.
	 */
	@Override
	public int hashCode() {
		return timestamp == null ? 0 : timestamp.hashCode();
	}
	public String getAt() {
		return at;
	}
	public String getIscomment() {
		return iscomment;
	}
	public String getMessageText() {
		return messageText;
	}
	public String getMessageType() {
		return messageType;
	}
	public String getReplyUid() {
		return replyUid;
	}
	public String getReplyUserAvatar() {
		return replyUserAvatar;
	}
	public String getReplyUserName() {
		return replyUserName;
	}
	public String getResourceId() {
		return resourceId;
	}
	public String getResourceImg() {
		return resourceImg;
	}
	public String getResourceType() {
		return resourceType;
	}
	public String getSendAvatar() {
		return sendAvatar;
	}
	public String getSendUid() {
		return sendUid;
	}
	public String getSendUserName() {
		return sendUserName;
	}
	/**
	 * Boxed Long, so it can be null; equals and hashCode both depend on this value.
	 */
	public Long getTimestamp() {
		return timestamp;
	}
	public void setAt(String at) {
		this.at = at;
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
