/*
 * Carries one chat group's attributes and, optionally, its member list as a serializable bean;
 * every accessor reads or writes one field directly, with no validation. Primitive fields read as
 * 0 or false when never set, while headImgId is a boxed Long and can stay null, which tells "not
 * set" apart from zero.
 */
package cc.zenrirex.app.model.im;

import java.io.Serializable;
import java.util.List;

public class GroupDto implements Serializable {

	private String bulletin;
	private String createId;
	private int createType;
	private boolean freezeFlag;
	private Long headImgId;
	private String headPath;
	private int id;
	private boolean isDel;
	private int level;
	private int memberCapacity;
	/**
	 * memberNum and memberCapacity are independent fields; nothing here keeps memberNum at or
	 * below memberCapacity or in step with members.size().
	 */
	private int memberNum;
	/**
	 * The list reference is stored and returned as is, so changes made through getMembers() show
	 * up in this object; it is null if never set.
	 */
	private List<GroupMemberDto> members;
	private String name;
	private int type;
	public String getBulletin() {
		return bulletin;
	}
	public String getCreateId() {
		return createId;
	}
	public int getCreateType() {
		return createType;
	}
	public Long getHeadImgId() {
		return headImgId;
	}
	public String getHeadPath() {
		return headPath;
	}
	public int getId() {
		return id;
	}
	public int getLevel() {
		return level;
	}
	public int getMemberCapacity() {
		return memberCapacity;
	}
	public int getMemberNum() {
		return memberNum;
	}
	public List<GroupMemberDto> getMembers() {
		return members;
	}
	public String getName() {
		return name;
	}
	public int getType() {
		return type;
	}
	public boolean isFreezeFlag() {
		return freezeFlag;
	}
	public boolean isIsDel() {
		return isDel;
	}
	public void setBulletin(String bulletin) {
		this.bulletin = bulletin;
	}
	public void setCreateId(String createId) {
		this.createId = createId;
	}
	public void setCreateType(int createType) {
		this.createType = createType;
	}
	public void setFreezeFlag(boolean freezeFlag) {
		this.freezeFlag = freezeFlag;
	}
	public void setHeadImgId(Long headImgId) {
		this.headImgId = headImgId;
	}
	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsDel(boolean isDel) {
		this.isDel = isDel;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setMemberCapacity(int memberCapacity) {
		this.memberCapacity = memberCapacity;
	}
	public void setMemberNum(int memberNum) {
		this.memberNum = memberNum;
	}
	public void setMembers(List<GroupMemberDto> members) {
		this.members = members;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
