/*
 * One entry in UserWeibo.inviteList, described only by its Weibo identity, since avatar, uid and
 * user name all carry the wb prefix and there is no app uid or follow flag.
 */
package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;

public class UserWeiboInvite implements Serializable {
	/**
	 * Stored as an int, so an entry the response never sets reads as 0.
	 */
	private int hasVite;
	private String signature;
	private String wbAvatar;
	private String wbUid;
	private String wbUserName;

	public int getHasVite() {
		return hasVite;
	}

	public String getSignature() {
		return signature;
	}

	public String getWbAvatar() {
		return wbAvatar;
	}

	public String getWbUid() {
		return wbUid;
	}

	public String getWbUserName() {
		return wbUserName;
	}

	public void setHasVite(int hasVite) {
		this.hasVite = hasVite;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setWbAvatar(String wbAvatar) {
		this.wbAvatar = wbAvatar;
	}

	public void setWbUid(String wbUid) {
		this.wbUid = wbUid;
	}

	public void setWbUserName(String wbUserName) {
		this.wbUserName = wbUserName;
	}
}
