/*
 * Mutable serializable holder for four text values (avatar, id, message text and user name), all
 * starting null and changed only through their setters.
 */
package cc.zenrirex.app.model.message;

import java.io.Serializable;

/**
 * No equals or hashCode is defined, so two instances match only by identity.
 */
public class MessageList implements Serializable {
	private String avatar;
	private String id;
	private String txtMsg;
	private String userName;

	public String getAvatar() {
		return avatar;
	}

	public String getId() {
		return id;
	}

	public String getTxtMsg() {
		return txtMsg;
	}

	public String getUserName() {
		return userName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTxtMsg(String txtMsg) {
		this.txtMsg = txtMsg;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
