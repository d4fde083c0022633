/*
 * Payload of IUserAPI.getUserContactList, holding two separate lists: matched accounts found
 * through phone contacts, and invite entries.
 */
package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 能通过手机号找到的人，这些人在我的联系人中
 */
public class UserContact implements Serializable {
	private List<UserContactInvite> inviteList;
	/**
	 * Either list stays null until set, so check it before iterating.
	 */
	private List<UserContactBean> users;

	public List<UserContactInvite> getInviteList() {
		return inviteList;
	}

	public List<UserContactBean> getUsers() {
		return users;
	}

	public void setInviteList(List<UserContactInvite> inviteList) {
		this.inviteList = inviteList;
	}

	public void setUsers(List<UserContactBean> users) {
		this.users = users;
	}

}
