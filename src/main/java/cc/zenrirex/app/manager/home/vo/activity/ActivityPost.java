/*
 * Serializable value object for one post in an activity: its author, an image with width and
 * height, location text, a share link, venue names, body text, three int flags, and like and
 * comment counts. It is filled either through the all-field constructor, or through the setters
 * after the no-argument constructor, and is read back through the getters. Equality and hashing
 * rest on the id alone, so two instances with the same id count as the same post in collections.
 */
package cc.zenrirex.app.manager.home.vo.activity;

import java.io.Serializable;

public class ActivityPost implements Serializable {

	       /**
	        * Leaves every field at its default (null, 0 or 0.0) so the object can be filled
	        * through the setters.
	        */
	       public ActivityPost() {

	       }

	       /**
	        * Takes all 22 fields by position, in the order they are declared below; many
	        * neighbouring parameters share a type (String, int, double), so a swapped argument
	        * still compiles and lands in the wrong field.
	        */
	       public ActivityPost(String id,String uid, String userName, String avatar, int isFollowing, long timestamp, String imgId,
	            String imgUrl,String imgUrlBig,double imgWidth,double imgHeight,
	            String lat,String lng,String snsShareUrl,int isRecommended,String topicTag,String venue,String venueEnglish,String text,
	             int isLiking,String likeCount, String commentCount) {
	           this.id =id;
	        this.uid = uid;
	        this.userName = userName;
	        this.avatar = avatar;
	        this.isFollowing = isFollowing;
	        this.timestamp = timestamp;
	        this.imgId = imgId;
	        this.imgUrl = imgUrl;
	        this.imgUrlBig = imgUrlBig;
	           this.imgWidth = imgWidth;
	           this.imgHeight = imgHeight;
	           this.lat = lat;
	           this.lng = lng;
	           this.snsShareUrl = snsShareUrl;
	           this.isRecommended = isRecommended;
	           this.topicTag = topicTag;
	           this.venue = venue;
	           this.venueEnglish = venueEnglish;
	           this.text = text;
	        this.isLiking = isLiking;
	        this.likeCount = likeCount;
	        this.commentCount = commentCount;
	    }
	    private String  id;
	       private String uid;
	       private String userName;
	       private String avatar;
	       /**
	        * isFollowing, isRecommended and isLiking are ints, not booleans, and nothing in this
	        * class limits their range.
	        */
	       private int isFollowing;
	       private long timestamp;
	       private String imgId;
	       private String imgUrl;
	       private String imgUrlBig;
	       private double imgWidth;
	       private double imgHeight;
	       /**
	        * Coordinates, like count and comment count are all held as text; nothing here parses
	        * or validates them.
	        */
	       private String lat;
	       private String lng;
	       private String snsShareUrl;
	       private int  isRecommended;
	       private String topicTag;
	       private String venue;
	       private String venueEnglish;
	       private String  text;
	       private int isLiking;
	       private String  likeCount ;
	       private String  commentCount ;

	/**
	 * Any two ActivityPost objects compare by id alone. A post without an id equals only
	 * itself. Any other kind of object falls back to Object identity.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof ActivityPost) {
			String otherId = ((ActivityPost) o).getId();
			// Example: two posts whose ids are both "a1" are equal; if the other post's id is
			// null, only the same instance matches; if only this post's id is null,
			// "a1".equals(null) yields false.
			return otherId == null ? o == this : otherId.equals(getId());
		}
		// Null and non-ActivityPost arguments reach Object.equals, which compares identity and so
		// yields false here.
		return super.equals(o);
	}

	/**
	 * Returns 0 for a null id and otherwise the id's hash, so equal posts (same non-null id) get
	 * equal hashes; because setId can change the id, changing it while the post is a HashSet
	 * member or HashMap key leaves it filed under the old hash.
	 */
	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	public String getAvatar() {
        return avatar;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getId() {
        return id;
    }

    public double getImgHeight() {
        return imgHeight;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlBig() {
        return imgUrlBig;
    }

    public double getImgWidth() {
        return imgWidth;
    }

    public int getIsFollowing() {
        return isFollowing;
    }

    public int getIsLiking() {
        return isLiking;
    }

    public int getIsRecommended() {
        return isRecommended;
    }

    public String getLat() {
        return lat;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getLng() {
        return lng;
    }

    public String getSnsShareUrl() {
        return snsShareUrl;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTopicTag() {
        return topicTag;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getVenue() {
        return venue;
    }

    public String getVenueEnglish() {
        return venueEnglish;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgHeight(double imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrlBig(String imgUrlBig) {
        this.imgUrlBig = imgUrlBig;
    }

    public void setImgWidth(double imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setIsLiking(int isLiking) {
        this.isLiking = isLiking;
    }

    public void setIsRecommended(int isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setSnsShareUrl(String snsShareUrl) {
        this.snsShareUrl = snsShareUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setVenueEnglish(String venueEnglish) {
        this.venueEnglish = venueEnglish;
    }
}
