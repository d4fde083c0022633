/*
 * Holds one user's profile data and counters as a plain serializable bean: each field is written
 * only by its own setter and read back unchanged by its getter, with no validation, conversion or
 * derived values. Most counts are kept as Strings, so unset ones read as null, while the following
 * flag and the three unread counters are ints that read as 0 until set.
 */
package cc.zenrirex.app.manager.me.vo;

import java.io.Serializable;

/**
 * Description: personal Info
 */
public class UserInfo implements Serializable {

	/**
	 * Fields keep whatever the setters receive, so null, empty or malformed text passes straight
	 * through to the getters.
	 */
	private String avatar;//头像url
	private String uid;//用户的id（G号）
	private String userName ;//用户名
	private String gender;//(M:男，F：女，U:未知）
	private String city;//市
	private String userSkin;//用户皮肤
	private String createAt;//创建时间
	/**
	 * Counts such as this one are Strings, not numbers; code doing arithmetic must parse them and
	 * handle null or non-numeric values itself.
	 */
	private String wishCount;//想去数
	private String province;//省份
	private String albumCount; //拍照数量
	/**
	 * Unset, this int stays 0, so a fresh instance reports not followed; setIsFollowing accepts
	 * any int, not only 0 or 1.
	 */
	private int isFollowing; //是否已关注  0 :没关注  1 :已关注
	private String description; //个性签名
	/**
	 * Kept as the text "0" or "1", so compare it with string equals rather than as a number.
	 */
	private String allowFound; //是否上智能推荐？ 0不上 1上

	private String stopbyCount;//路过数
	private String likeCount;// 三生有幸数
	private String followerCount;// 粉丝数
	private String followingCount; //关注数
	private String tagCount;// 标签 
	private String location;// 所在地
	
	public String getAlbumCount() {
		return albumCount;
	}

	public String getAllowFound() {
		return allowFound;
	}

	public String getAvatar() {
		return avatar;
	}
	public String getCity() {
		return city;
	}
	public String getCreateAt() {
		return createAt;
	}
	public String getDescription() {
		return description;
	}

	public String getFollowerCount() {
		return followerCount;
	}
	public String getFollowingCount() {
		return followingCount;
	}
	public String getGender() {
		return gender;
	}

	public int getIsFollowing() {
		return isFollowing;
	}
	public String getLikeCount() {
		return likeCount;
	}
	public String getLocation() {
		return location;
	}
	/**
	 * The three unread counters read here are declared near the end of the class, which Java
	 * permits for fields used in methods.
	 */
	public int getNewMsgCount() {
		return newMsgCount;
	}

	public int getNewNotifyCount() {
		return newNotifyCount;
	}

	/**
	 * Returns the stored value only; it is not summed from the message and notification counts, so
	 * callers must set it to match them.
	 */
	public int getNewTotalCount() {
		return newTotalCount;
	}
	public String getPostCount() {
		return postCount;
	}
	public String getProvince() {
		return province;
	}
	public String getStopbyCount() {
		return stopbyCount;
	}
	public String getTagCount() {
		return tagCount;
	}
	public String getUid() {
		return uid;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserSkin() {
		return userSkin;
	}
	public String getWishCount() {
		return wishCount;
	}
	public void setAlbumCount(String albumCount) {
		this.albumCount = albumCount;
	}
	public void setAllowFound(String allowFound) {
		this.allowFound = allowFound;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFollowerCount(String followerCount) {
		this.followerCount = followerCount;
	}
	public void setFollowingCount(String followingCount) {
		this.followingCount = followingCount;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setIsFollowing(int isFollowing) {
		this.isFollowing = isFollowing;
	}
	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}
	
	/**
	 * New Notification Count
	 * @param newNotifyCount
	 */
	public void setNewNotifyCount(int newNotifyCount) {
		this.newNotifyCount = newNotifyCount;
	}
	/**
	 * Total unread messages number
	 * @param newTotalCount
	 */
	public void setNewTotalCount(int newTotalCount) {
		this.newTotalCount = newTotalCount;
	}
	public void setPostCount(String postCount) {
		this.postCount = postCount;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setStopbyCount(String stopbyCount) {
		this.stopbyCount = stopbyCount;
	}
	public void setTagCount(String tagCount) {
		this.tagCount = tagCount;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserSkin(String userSkin) {
		this.userSkin = userSkin;
	}
	public void setWishCount(String wishCount) {
		this.wishCount = wishCount;
	}

	/**
	 * New Message Count
	 */
	private int newMsgCount;

	/**
	 * New Notification count
	 */
	private int newNotifyCount;

	/**
	 * New Total Message Count
	 */
	private int newTotalCount;

	/**
	 * Like the other counts, stored as a String and null until setPostCount is called.
	 */
	private String postCount;// 发照片数量

}
