/*
 * Describes one member's entry in a group as a serializable bean with plain getters and setters.
 * Each boolean flag has an isX() reader that returns the primitive, and the two follow flags also
 * have a getIsX() reader that returns Object.
 */
package cc.zenrirex.app.model.im;

import java.io.Serializable;

public class GroupMemberDto implements Serializable {
	/**
	 * An int, the same type as the int id of GroupDto.
	 */
	private int   groupId;

	private String headPath;

	private int   id;

	private boolean isFollowing;

	private boolean isFollowme;

	private String memberId;

	private int   memberType;

	private boolean noticeFlag;

	private int   role;

	private boolean topFlag;

	/**
	 * Kept as text, separate from the topFlag boolean; nothing here clears one when the other
	 * changes.
	 */
	private String topTime;

	private String  userName;
	public int getGroupId() {
		return groupId;
	}

	public String getHeadPath() {
		return headPath;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the flag autoboxed to a Boolean, so callers must cast or unbox it; isFollowing()
	 * gives the same value as a primitive.
	 */
	public Object getIsFollowing() {
		return isFollowing;
	}

	public Object getIsFollowme() {
		return isFollowme;
	}

	public String getMemberId() {
		return memberId;
	}

	public int getMemberType() {
		return memberType;
	}

	public int getRole() {
		return role;
	}

	public String getTopTime() {
		return topTime;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isFollowing() {
		return isFollowing;
	}

	public boolean isFollowme() {
		return isFollowme;
	}

	public boolean isNoticeFlag() {
		return noticeFlag;
	}

	public boolean isTopFlag() {
		return topFlag;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsFollowing(boolean isFollowing) {
		this.isFollowing = isFollowing;
	}

	public void setIsFollowme(boolean isFollowme) {
		this.isFollowme = isFollowme;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public void setNoticeFlag(boolean noticeFlag) {
		this.noticeFlag = noticeFlag;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setTopFlag(boolean topFlag) {
		this.topFlag = topFlag;
	}

	public void setTopTime(String topTime) {
		this.topTime = topTime;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	
}
