/*
 * One phone-contact match inside UserContact.users, pairing the contact name and phone with the
 * matched account's uid, user name, avatar and signature.
 */
package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;

public class UserContactBean implements Serializable {
	private String avatar;
	private String contactName;
	private String contactPhone;
	/**
	 * Follow flags are ints, not booleans, and an unset field reads as 0.
	 */
	private int isFollowing;// 我是否关注了他
	/**
	 * Independent of isFollowing, so a mutual follow needs both values checked.
	 */
	private int isFollowingMe;// 他是否关注了我
	private String signature;
	/**
	 * Account id of the matched user, held as a String like the uid sent in IUserAPI requests.
	 */
	private String uid;
	private String userName;

	public String getAvatar() {
		return avatar;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public int getIsFollowing() {
		return isFollowing;
	}

	public int getIsFollowingMe() {
		return isFollowingMe;
	}

	public String getSignature() {
		return signature;
	}

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setIsFollowing(int isFollowing) {
		this.isFollowing = isFollowing;
	}

	public void setIsFollowingMe(int isFollowingMe) {
		this.isFollowingMe = isFollowingMe;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
