/*
 * Payload of IUserAPI.getUserWeiboList, shaped like UserContact but for Weibo: matched accounts in
 * users and Weibo-identified entries in inviteList.
 */
package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 能通过新浪微博找到的人，这些人在我的联系人中
 */
public class UserWeibo implements Serializable {
	private List<UserWeiboInvite> inviteList;
	/**
	 * Either list stays null when the response does not set it.
	 */
	private List<UserWeiboBean> users;

	public List<UserWeiboInvite> getInviteList() {
		return inviteList;
	}

	public List<UserWeiboBean> getUsers() {
		return users;
	}

	public void setInviteList(List<UserWeiboInvite> inviteList) {
		this.inviteList = inviteList;
	}

	public void setUsers(List<UserWeiboBean> users) {
		this.users = users;
	}

}
