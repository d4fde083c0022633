/*
 * One matched account in UserWeibo.users, with the same follow flags and profile fields as
 * UserContactBean but no contact name or phone.
 */
package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;

public class UserWeiboBean implements Serializable {
	private String avatar;
	/**
	 * Int flag rather than boolean, so an unset value reads as 0.
	 */
	private int isFollowing;// 我是否关注了他
	private int isFollowingMe;// 他是否关注了我
	private String signature;
	/**
	 * App account id, unlike the wb-prefixed Weibo ids in UserWeiboInvite.
	 */
	private String uid;
	private String userName;

	public String getAvatar() {
		return avatar;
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
