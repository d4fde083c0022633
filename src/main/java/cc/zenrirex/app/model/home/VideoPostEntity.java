/*
 * Holds the data for one video post as plain private fields, each with a getter and a setter and
 * no checks, so any value, null included, is stored and returned as given. Implementing
 * Serializable lets a whole post travel between components as one object, and every field is a
 * String or a primitive, so it serializes without extra work.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class VideoPostEntity  implements Serializable{

	/**视频url*/
	private String videoUrl;
	/**视频封面地址*/
	private String videoCoverImg;
	/**视频时长*/
	private String videoDuration;
	/**视频宽度*/
	private float videoWidth;
	/**视频高度*/
	private float videoHeight;
	/**文字内容*/
	private String vpText;
	/**点赞状态*/
	private String isLike;
	/**作者uid*/
	private String uid;
	/**作者昵称*/
	private String uNickName;
	/**作者头像*/
	private String uAvatar;
	/**vip等级*/
	private String verifiedType;
	/**vip结束时间*/
	private long vipEndTime;
	/**视频帖id*/
	private String vpId;


	public String getIsLike() {
		return isLike;
	}
	public String getUAvatar() {
		return uAvatar;
	}
	public String getUNickName() {
		return uNickName;
	}
	public String getUid() {
		return uid;
	}

	public String getVerifiedType() {
		return verifiedType;
	}

	public String getVideoCoverImg() {
		return videoCoverImg;
	}

	public String getVideoDuration() {
		return videoDuration;
	}

	public float getVideoHeight() {
		return videoHeight;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public float getVideoWidth() {
		return videoWidth;
	}

	public long getVipEndTime() {
		return vipEndTime;
	}

	public String getVpId() {
		return vpId;
	}

	public String getVpText() {
		return vpText;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}
	/**
	 * The parameter name differs from the field, so the assignment needs no this prefix and still
	 * writes uAvatar.
	 */
	public void setUAvatar(String aAvatar) {
		uAvatar = aAvatar;
	}
	public void setUNickName(String uNickName) {
		this.uNickName = uNickName;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVerifiedType(String verifiedType) {
		this.verifiedType = verifiedType;
	}

	public void setVideoCoverImg(String videoCoverImg) {
		this.videoCoverImg = videoCoverImg;
	}

	public void setVideoDuration(String videoDuration) {
		this.videoDuration = videoDuration;
	}

	public void setVideoHeight(float videoHeight) {
		this.videoHeight = videoHeight;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setVideoWidth(float videoWidth) {
		this.videoWidth = videoWidth;
	}

	public void setVipEndTime(long vipEndTime) {
		this.vipEndTime = vipEndTime;
	}

	public void setVpId(String vpId) {
		this.vpId = vpId;
	}

	public void setVpText(String vpText) {
		this.vpText = vpText;
	}
	
}
