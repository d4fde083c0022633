/*
 * Payload of IUserAPI.changeUserSkin: after the skin file is uploaded as a multipart part, the
 * response carries the uid and the resulting userSkin value as Strings.
 */
package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;

/**
 * 用户皮肤信息
 */
public class UserSkin implements Serializable {
	private String userSkin;

	public String getUserSkin() {
		return userSkin;
	}

	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserSkin(String userSkin) {
		this.userSkin = userSkin;
	}

}
