package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;
import java.util.List;

/** A card of the home feed (footprint or post). */
public class HomeListItemBean implements Serializable {
    private String id;
    private String type;
    private String uid;
    private String userName;
    private String avatar;
    private int isFollowing;
    private long timestamp;
    private String imgId;
    private String imgUrl;
    private String imgUrlBig;
    private double imgWidth;
    private double imgHeight;
    private String lat;
    private String lng;
    private String snsShareUrl;
    private int isRecommended;
    private String topicTag;
    private String title;
    private String venue;
    private String venueEnglish;
    private String text;
    private int isLiking;
    private String likeCount;
    private String commentCount;
    private List<Tag> tags;
    /** Whether the user commented on the card (footprint cards). */
    private boolean isCommented;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsFollowing() {
        return this.isFollowing;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getImgId() {
        return this.imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrlBig() {
        return this.imgUrlBig;
    }

    public void setImgUrlBig(String imgUrlBig) {
        this.imgUrlBig = imgUrlBig;
    }

    public double getImgWidth() {
        return this.imgWidth;
    }

    public void setImgWidth(double imgWidth) {
        this.imgWidth = imgWidth;
    }

    public double getImgHeight() {
        return this.imgHeight;
    }

    public void setImgHeight(double imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getLat() {
        return this.lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return this.lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getSnsShareUrl() {
        return this.snsShareUrl;
    }

    public void setSnsShareUrl(String snsShareUrl) {
        this.snsShareUrl = snsShareUrl;
    }

    public int getIsRecommended() {
        return this.isRecommended;
    }

    public void setIsRecommended(int isRecommended) {
        this.isRecommended = isRecommended;
    }

    public String getTopicTag() {
        return this.topicTag;
    }

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVenue() {
        return this.venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getVenueEnglish() {
        return this.venueEnglish;
    }

    public void setVenueEnglish(String venueEnglish) {
        this.venueEnglish = venueEnglish;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIsLiking() {
        return this.isLiking;
    }

    public void setIsLiking(int isLiking) {
        this.isLiking = isLiking;
    }

    public String getLikeCount() {
        return this.likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return this.commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public List<Tag> getTags() {
        return this.tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /** A footprint's up-vote is its like: the list shows it through isLiking. */
    public void setIsUpVote(boolean isUpVote) {
        this.isLiking = isUpVote ? 1 : 0;
    }

    /** A footprint's up-votes are shown as its like count. */
    public void setUpVotes_(int upVotes) {
        setLikeCount(upVotes);
    }

    public void setComments(int comments) {
        setCommentCount(comments);
    }

    public void setIsCommented(boolean isCommented) {
        this.isCommented = isCommented;
    }

    public void setIsPostLiked(boolean isPostLiked) {
        this.isLiking = isPostLiked ? 1 : 0;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = String.valueOf(likeCount);
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = String.valueOf(commentCount);
    }
}
