/*
 * Collects what a new post sends: the target album and activity, venue and coordinates, caption,
 * mentioned users, tags, the picture file and a few posting options. It is Serializable, so the
 * whole request can be handed on as one object, and each accessor reads or writes a single field
 * without checks.
 */
package cc.zenrirex.app.model.push;

import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.AtUser;

import java.io.Serializable;
import java.util.List;

/**
 * 发表一个帖子
 */
public class PostPushRequest implements Serializable {
	/**
	 * A long, so a local database key fits; it stays 0 until setDbId is called.
	 */
	private long dbId; // 数据库ID
	private String albumId; // 专辑
	private String activityId;// 活动ID

	private String locationName;// 场所
	private String locationAddress; // 地点
	private String locationDesc;// 地点描述
	/**
	 * Latitude and longitude are held as strings and are never parsed or range-checked in this
	 * class.
	 */
	private String lat;// 纬度
	private String lng;// 经度

	private String text; // 要说点啥？
	private List<AtUser> ats; // 你想@的人
	private List<Tag> tags; // 发表的标签
	private String picFile; // 图片文件

	/**
	 * Starts as true, so a request shares unless setShare(false) is called; the field is also
	 * public, so code can change it without going through the setter.
	 */
	public boolean isShare = true;
	private boolean isShowDialog;
	private boolean removeWaterMark; // 移除水印

	/**
	 * A boxed Integer rather than an int, so it stays null until set, unlike the int of the same
	 * name in ImagePushSpc, which defaults to 0.
	 */
	private Integer dressSticker;
	/**
	 * 签名ID
	 */
	private String signId;

	public String getActivityId() {
		return activityId;
	}

	public String getAlbumId() {
		return albumId;
	}

	public List<AtUser> getAts() {
		return ats;
	}

	public long getDbId() {
		return dbId;
	}

	public Integer getDressSticker() {
		return dressSticker;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getLocationAddress() {
		return locationAddress;
	}

	public String getLocationDesc() {
		return locationDesc;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getPicFile() {
		return picFile;
	}

	public String getSignId() {
		return signId;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public String getText() {
		return text;
	}

	public boolean isRemoveWaterMark() {
		return removeWaterMark;
	}

	public boolean isShare() {
		return isShare;
	}

	public boolean isShowDialog() {
		return isShowDialog;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setAts(List<AtUser> ats) {
		this.ats = ats;
	}

	public void setDbId(long dbId) {
		this.dbId = dbId;
	}

	public void setDressSticker(Integer dressSticker) {
		this.dressSticker = dressSticker;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}

	public void setLocationDesc(String locationDesc) {
		this.locationDesc = locationDesc;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setPicFile(String picFile) {
		this.picFile = picFile;
	}

	public void setRemoveWaterMark(boolean removeWaterMark) {
		this.removeWaterMark = removeWaterMark;
	}

	public void setShare(boolean isShare) {
		this.isShare = isShare;
	}

	public void setShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	public void setText(String text) {
		this.text = text;
	}

}
