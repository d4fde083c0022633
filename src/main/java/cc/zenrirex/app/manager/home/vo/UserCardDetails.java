/*
 * Holds the full detail of one post as returned by userCardDetails: author, text, images, place,
 * campaign, counters, flags about the current user, and nested data. It is a plain bean with
 * getters and setters and no logic, so each value is exactly what was last set or deserialized.
 * Nested data lives in a Source, a Repost, and lists of Tag, RewardUser, Comment and Like.
 */
package cc.zenrirex.app.manager.home.vo;

import cc.zenrirex.app.model.post.RewardUser;

import java.io.Serializable;
import java.util.List;

public class UserCardDetails implements Serializable {
    private String id;
    private String fakePostId;
    private String uid;
    private String text;
    private String activityId;
    private String activityName;
    /**
     * activityType is an int while activityId and activityName are strings, so a post with no type
     * set reads 0 here but null for the other two.
     */
    private int activityType;
    /**
     * serverTimestamp is a String while timestamp is a long, so comparing the two needs parsing
     * first.
     */
    private String serverTimestamp;
    private String verifiedType;
    private List<Tag> tags;
    private List<RewardUser> rewardUsers;
    private String topicTag;
    private long rewardCount;
    /**
     * imgWidth and imgHeight are doubles, so a layout can take an aspect ratio directly, for
     * example 1080.0 / 720.0 = 1.5.
     */
    private double imgWidth;
    private Source source;
    private int isLiking;
    /**
     * comments, likes, tags and rewardUsers stay null when nothing was set, so each needs a null
     * check before iterating.
     */
    private List<Comment> comments;
    /**
     * isRecommended is a String, while isLiking, isFollowing, isRepost and downloaded are ints, so
     * each flag has to be tested with its own type.
     */
    private String isRecommended;
    /**
     * Coordinates are kept as the strings sent, with no parsing.
     */
    private String lng;
    private String lat;
    private long timestamp;
    private String userName;
    /**
     * Count widths differ: commentCount and likeCount are ints, rewardCount and viewCount are
     * longs.
     */
    private int commentCount;
    private String venue;
    private String venueEnglish;
    /**
     * Kept separately from the int isRepost flag; nothing in this class keeps the two in step.
     */
    private Repost repostInfo;
    private String imgId;
    private String albumName;
    private List<Like> likes;
    private long vipEndTime;
    private int likeCount;
    private String avatar;
    private long viewCount;
    private String imgUrlBig;
    private String imgUrl;
    private String type;
    private String albumId;
    private String snsShareUrl;
    private int isFollowing;
    private String address;
    private int isRepost;
    private int downloaded;
    private String at;
    private double imgHeight;
    private String distance;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes this
     * object. The other list getters behave the same way.
     */
    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public String getFakePostId() {
        return fakePostId;
    }

    public void setFakePostId(String fakePostId) {
        this.fakePostId = fakePostId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads 0.0 when no height was set, so dividing by it gives Infinity or NaN rather than
     * throwing.
     */
    public double getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(double imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrlBig() {
        return imgUrlBig;
    }

    public void setImgUrlBig(String imgUrlBig) {
        this.imgUrlBig = imgUrlBig;
    }

    public double getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(double imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public int getIsLiking() {
        return isLiking;
    }

    public void setIsLiking(int isLiking) {
        this.isLiking = isLiking;
    }

    public String getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(String isRecommended) {
        this.isRecommended = isRecommended;
    }

    public int getIsRepost() {
        return isRepost;
    }

    public void setIsRepost(int isRepost) {
        this.isRepost = isRepost;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Only stores the value. likes and isLiking are not touched, so a caller updating one must
     * update the others itself.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<Like> getLikes() {
        return likes;
    }

    public void setLikes(List<Like> likes) {
        this.likes = likes;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public Repost getRepostInfo() {
        return repostInfo;
    }

    public void setRepostInfo(Repost repostInfo) {
        this.repostInfo = repostInfo;
    }

    public long getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(long rewardCount) {
        this.rewardCount = rewardCount;
    }

    /**
     * rewardCount is stored separately and need not equal the size of this list.
     */
    public List<RewardUser> getRewardUsers() {
        return rewardUsers;
    }

    public void setRewardUsers(List<RewardUser> rewardUsers) {
        this.rewardUsers = rewardUsers;
    }

    public String getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(String serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public String getSnsShareUrl() {
        return snsShareUrl;
    }

    public void setSnsShareUrl(String snsShareUrl) {
        this.snsShareUrl = snsShareUrl;
    }

    /**
     * Returns null when no source was set. The Source itself stores image size as strings.
     */
    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Takes a long, so a value read from serverTimestamp must be parsed first, for example
     * Long.parseLong("12345").
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTopicTag() {
        return topicTag;
    }

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * venue and venueEnglish are independent strings; neither is filled from the other.
     */
    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getVenueEnglish() {
        return venueEnglish;
    }

    public void setVenueEnglish(String venueEnglish) {
        this.venueEnglish = venueEnglish;
    }

    public String getVerifiedType() {
        return verifiedType;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    /**
     * A long, so a large view count does not overflow an int. Reads 0 when unset.
     */
    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Reads 0 when unset, so any positive time value is later than it.
     */
    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
