/*
 * Holds the post record returned after publishing: ids, caption, album and activity, location,
 * image links and size, tag data, mentions, author, creation time and share link. It is
 * Serializable and made of plain fields with getters and setters, so the whole result can be
 * stored or passed on as one object. Tag data is spread over separate fields: a tags string, a
 * tag-text string, a topic tag and a list of TagListEntity items. The nested TagListEntity is also
 * Serializable, so that list serializes along with its parent.
 */
package cc.zenrirex.app.model.push;

import java.io.Serializable;
import java.util.List;

public class PostPushRespone implements Serializable {

	private String id;
	private String albumId;// 专辑ID
	private String activityId;// 活动ID
	private String text; // 文案
	private String lat; // 纬度
	private String lng; // 经度
	private String locationName; // 场所
    /**
     * It is public and has no getter or setter, so code reads and writes it directly.
     */
    public  String signId;//签名ID
	private String locationAddress; // 地址
	private String locationDesc; // 地点描述
	private String imgUrl;// 缩略图
	private String imgUrlBig; // 大图
	/**
	 * Width and height are floats, so an int size passed to the setters is widened; both are 0
	 * until set.
	 */
	private float imgWidth;// 图片宽
	private float imgHeight; // 图片高
	private String tags; // 标签 不一定存在
	/**
	 * Exposed through isIsRecommend and setIsRecommend, which keep the is prefix from the field
	 * name.
	 */
	private boolean isRecommend; // 是否推荐

	private String postImgId; // 图片ID

	private String uid;// 用户UID
	private String tagTexts;// 标签
	/**
	 * A plain long that stays 0 until set; this class does not fix its unit.
	 */
	private long createTime;
	private String snsShareUrl;// 分享URL
	private String topicTag;// 话题TAG

	private String ats;// @的用户
	private String atList;// @的用户列表

	private List<TagListEntity> tagList;

	public String getActivityId() {
		return activityId;
	}

	public String getAlbumId() {
		return albumId;
	}

	public String getAtList() {
		return atList;
	}

	public String getAts() {
		return ats;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public float getImgHeight() {
		return imgHeight;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getImgUrlBig() {
		return imgUrlBig;
	}

	public float getImgWidth() {
		return imgWidth;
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

	public String getPostImgId() {
		return postImgId;
	}

	public String getSnsShareUrl() {
		return snsShareUrl;
	}

	public List<TagListEntity> getTagList() {
		return tagList;
	}

	public String getTagTexts() {
		return tagTexts;
	}

	public String getTags() {
		return tags;
	}

	public String getText() {
		return text;
	}

	public String getTopicTag() {
		return topicTag;
	}

	public String getUid() {
		return uid;
	}

	public boolean isIsRecommend() {
		return isRecommend;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setAtList(String atList) {
		this.atList = atList;
	}

	public void setAts(String ats) {
		this.ats = ats;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgHeight(float imgHeight) {
		this.imgHeight = imgHeight;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setImgUrlBig(String imgUrlBig) {
		this.imgUrlBig = imgUrlBig;
	}

	public void setImgWidth(float imgWidth) {
		this.imgWidth = imgWidth;
	}

	public void setIsRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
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

	public void setPostImgId(String postImgId) {
		this.postImgId = postImgId;
	}

	public void setSnsShareUrl(String snsShareUrl) {
		this.snsShareUrl = snsShareUrl;
	}

	public void setTagList(List<TagListEntity> tagList) {
		this.tagList = tagList;
	}

	public void setTagTexts(String tagTexts) {
		this.tagTexts = tagTexts;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTopicTag(String topicTag) {
		this.topicTag = topicTag;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * One tag attached to the post; it is Serializable because the enclosing response holds a list
	 * of them, and Java serialization needs every object it reaches to be Serializable.
	 */
	public static class TagListEntity implements Serializable {
		/**
		 * Typed as Object so any value type can be stored here; callers must check or cast it
		 * before use.
		 */
		private Object tagId;// 标签ID
		private String tagText;// 名称
		private String postTagType;// 标签类型

		public String getPostTagType() {
			return postTagType;
		}

		public Object getTagId() {
			return tagId;
		}

		public String getTagText() {
			return tagText;
		}

		public void setPostTagType(String postTagType) {
			this.postTagType = postTagType;
		}

		public void setTagId(Object tagId) {
			this.tagId = tagId;
		}

		public void setTagText(String tagText) {
			this.tagText = tagText;
		}
	}

}
