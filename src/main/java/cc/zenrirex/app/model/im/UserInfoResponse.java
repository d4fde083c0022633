/*
 * Wraps a user's basic profile in a nested serializable SimpleEntity, reached through getSimple(),
 * which returns null until setSimple is called.
 */
package cc.zenrirex.app.model.im;

import java.io.Serializable;

public class UserInfoResponse  implements Serializable{
	/**
	 * A static nested class, so it can be created and serialized without an enclosing
	 * UserInfoResponse. All its fields, vipEndTime included, are Strings, so dates and statuses
	 * arrive as text and the reader must parse them.
	 */
	public static class SimpleEntity implements Serializable{
		private String avatar;
		/**
		 * avatarSmall is a separate field from avatar; nothing here derives one from the other.
		 */
		private String avatarSmall;
		private String imStatus;
		private String memo;
		private String showName;
		private String uid;
		private String userName;
		private String vipEndTime;
		public String getAvatar() {
			return avatar;
		}
		public String getAvatarSmall() {
			return avatarSmall;
		}
		public String getImStatus() {
			return imStatus;
		}
		public String getMemo() {
			return memo;
		}
		public String getShowName() {
			return showName;
		}
		public String getUid() {
			return uid;
		}
		public String getUserName() {
			return userName;
		}
		public String getVipEndTime() {
			return vipEndTime;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public void setAvatarSmall(String avatarSmall) {
			this.avatarSmall = avatarSmall;
		}
		public void setImStatus(String imStatus) {
			this.imStatus = imStatus;
		}
		public void setMemo(String memo) {
			this.memo = memo;
		}
		public void setShowName(String showName) {
			this.showName = showName;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
		public void setVipEndTime(String vipEndTime) {
			this.vipEndTime = vipEndTime;
		}
		
		
		
	}
	private SimpleEntity simple;

	public SimpleEntity getSimple() {
		return simple;
	}

	public void setSimple(SimpleEntity simple) {
		this.simple = simple;
	}

	
}
