/*
 * Serializable record for one chat message: display and original text, the sender's id, avatar and
 * nickname, the receiving uid, the owning resource, a type and a creation timestamp. Identity
 * rests only on createTime, so equality, hashing and any set or list lookup treat two messages
 * with the same timestamp as one entry.
 */
package cc.zenrirex.app.manager.message.vo;

import java.io.Serializable;

public class ChatsList implements Serializable {
	private String text;                         //显示消息文本
	private String originText;                   //原始消息文本
	private String sendUid;                      //发消息好友uid
	private String zenrirexAvatar;              //发消息好友头像
	private String zenrirexUser;                //发消息好友昵称
	private String toUid;                        //自己的uid
	private String resourceId;                   //所属资源地id
	private String resourceType;                 //所属资源类型
	private Long createTime;                     //时间戳
	private String type;						 //类型
	
	/**
	 * Two entries are equal when their createTime values are equal, whatever their text or sender.
	 * For example, two messages both stamped 1000 from different senders compare equal, and a
	 * HashSet keeps only the first one added.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj!=null && obj instanceof ChatsList){
			ChatsList chatsList = (ChatsList) obj;
			return chatsList.getCreateTime().equals(this.getCreateTime());
		}
		return false;
	}
	
	/**
	 * Hashes createTime alone, matching equals; a null timestamp hashes to 0.
	 */
	@Override
	public int hashCode() {
		return createTime == null ? 0 : createTime.hashCode();
	}
	
	public Long getCreateTime() {
		return createTime;
	}
	public String getZenrirexAvatar() {
		return zenrirexAvatar;
	}
	public String getZenrirexUser() {
		return zenrirexUser;
	}
	public String getOriginText() {
		return originText;
	}
	public String getResourceId() {
		return resourceId;
	}
	public String getResourceType() {
		return resourceType;
	}
	public String getSendUid() {
		return sendUid;
	}
	public String getText() {
		return text;
	}
	public String getToUid() {
		return toUid;
	}
	public String getType() {
		return type;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public void setZenrirexAvatar(String zenrirexAvatar) {
		this.zenrirexAvatar = zenrirexAvatar;
	}
	public void setZenrirexUser(String zenrirexUser) {
		this.zenrirexUser = zenrirexUser;
	}
	public void setOriginText(String originText) {
		this.originText = originText;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public void setSendUid(String sendUid) {
		this.sendUid = sendUid;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setToUid(String toUid) {
		this.toUid = toUid;
	}
	public void setType(String type) {
		this.type = type;
	}

}
