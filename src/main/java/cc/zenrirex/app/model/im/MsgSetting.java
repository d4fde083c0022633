/*
 * Holds one user's message settings as a serializable bean; every accessor reads or writes a
 * single field, with no range checks. The per-category settings are ints, so a value outside the
 * expected on or off set is stored unchanged, and a field that is never set reads as 0.
 */
package cc.zenrirex.app.model.im;

import java.io.Serializable;

public class MsgSetting  implements Serializable {


	private int atMe;
	/**
	 * checkMsgInterval and personalTime are text, so any numeric interval or time range must be
	 * parsed by the reader; null means the field was never set.
	 */
	private String checkMsgInterval;
	private int commentMe;
	/**
	 * createTime is a long but updateTime is a String, so the two timestamps must be read and
	 * compared in different ways.
	 */
	private long createTime;
	private int groupChat;
	private String integrationChange;
	private String levelChange;
	private int likeMe;
	private int newFollower;
	private String personalTime;
	private int push;
	private int singleChat;
	private String  uid;
	private String updateTime;
	public int getAtMe() {
		return atMe;
	}
	public String getCheckMsgInterval() {
		return checkMsgInterval;
	}
	public int getCommentMe() {
		return commentMe;
	}
	public long getCreateTime() {
		return createTime;
	}
	public int getGroupChat() {
		return groupChat;
	}
	public String getIntegrationChange() {
		return integrationChange;
	}
	public String getLevelChange() {
		return levelChange;
	}
	public int getLikeMe() {
		return likeMe;
	}
	public int getNewFollower() {
		return newFollower;
	}
	public String getPersonalTime() {
		return personalTime;
	}
	public int getPush() {
		return push;
	}
	public int getSingleChat() {
		return singleChat;
	}
	public String getUid() {
		return uid;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setAtMe(int atMe) {
		this.atMe = atMe;
	}
	public void setCheckMsgInterval(String checkMsgInterval) {
		this.checkMsgInterval = checkMsgInterval;
	}
	public void setCommentMe(int commentMe) {
		this.commentMe = commentMe;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setGroupChat(int groupChat) {
		this.groupChat = groupChat;
	}
	public void setIntegrationChange(String integrationChange) {
		this.integrationChange = integrationChange;
	}
	public void setLevelChange(String levelChange) {
		this.levelChange = levelChange;
	}
	public void setLikeMe(int likeMe) {
		this.likeMe = likeMe;
	}
	public void setNewFollower(int newFollower) {
		this.newFollower = newFollower;
	}
	public void setPersonalTime(String personalTime) {
		this.personalTime = personalTime;
	}
	public void setPush(int push) {
		this.push = push;
	}
	public void setSingleChat(int singleChat) {
		this.singleChat = singleChat;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	
}
