/*
 * Mutable data holder for one ranked post and what is shown with it: author fields, image URLs and
 * sizes, location strings, like and comment counts with their lists, a nested source record and a
 * list of nested comment records. Every member is a direct field read or write with no validation,
 * conversion or derived value, so whatever is set, including null, comes back unchanged. The two
 * static nested classes follow the same getter and setter pattern, and a RankData links to them
 * only through the source field and the comments list.
 */
package cc.zenrirex.app.model.home;

import java.util.List;

/**
 * Does not implement Serializable, unlike NearByPost, SquareAlbum and SquarePost, so passing an
 * instance to ObjectOutputStream.writeObject throws NotSerializableException.
 */
public class RankData {

    private String activityId;
    private int activityType;
    private String albumId;
    /**
     * Image sizes are floats here, whereas SourceEntity keeps its image height and width as
     * Strings, so moving sizes between the two takes a conversion.
     */
    private float imgHeight;
    private float imgWidth;
    private String topicTag;
    private String albumName;
    private String at;
    private String imgId;
    /**
     * lat and lng are Strings, so no numeric range is checked here; a caller needing numbers must
     * parse them and handle a NumberFormatException on text that is not a number.
     */
    private String lat;
    private String lng;
    private String text;
    private String venueEnglish;
    private String fakePostId;
    private String activityName;
    /**
     * isRepost, isFollowing, isRecommended and isLiking are Strings rather than booleans, so each
     * can be null, and any truth test depends on the text the caller compares it against.
     */
    private String isRepost;
    private String userName;
    /**
     * commentCount and likeCount are independent ints: nothing here keeps them equal to the sizes
     * of the comments or likes lists, and both read 0 when never set.
     */
    private int commentCount;
    private String isFollowing;
    private int likeCount;
    private String avatar;
    /**
     * id and fakePostId are separate fields, and no link between them is enforced here.
     */
    private String id;
    /**
     * Declared with a wildcard element type, so code reading it gets elements only as Object and
     * cannot add anything but null through this reference.
     */
    private List<?> likes;
    private String address;
    /**
     * Null until setSource is called; getSource hands back that same object, so changes made
     * through it are seen by every holder of this RankData.
     */
    private SourceEntity source;
    /**
     * imgUrl and imgUrlBig are set separately, and neither getter falls back to the other when its
     * own field is null.
     */
    private String imgUrlBig;
    private String isRecommended;
    private String isLiking;
    private String venue;
    private String type;
    /**
     * Held as a String while timestamp is a long; the two are never compared or converted here.
     */
    private String serverTimestamp;
    /**
     * Null until set, not an empty list, so code iterating it must check for null first.
     */
    private List<CommentsEntity> comments;
    private String imgUrl;
    private String distance;
    private String snsShareUrl;
    /**
     * Primitive long, so an unset timestamp reads 0 rather than null.
     */
    private long timestamp;
    private List<?> tags;
    private String uid;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getAddress() {
        return address;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAt() {
        return at;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through the result
     * changes this object's comments.
     */
    public List<CommentsEntity> getComments() {
        return comments;
    }

    public String getDistance() {
        return distance;
    }

    public String getFakePostId() {
        return fakePostId;
    }

    public String getId() {
        return id;
    }

    public float getImgHeight() {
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

    public float getImgWidth() {
        return imgWidth;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public String getIsLiking() {
        return isLiking;
    }

    public String getIsRecommended() {
        return isRecommended;
    }

    public String getIsRepost() {
        return isRepost;
    }

    public String getLat() {
        return lat;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<?> getLikes() {
        return likes;
    }

    public String getLng() {
        return lng;
    }

    public String getServerTimestamp() {
        return serverTimestamp;
    }

    public String getSnsShareUrl() {
        return snsShareUrl;
    }

    public SourceEntity getSource() {
        return source;
    }

    public List<?> getTags() {
        return tags;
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

    public String getType() {
        return type;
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

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Stores the caller's list reference directly, so later edits the caller makes to that list
     * show up through getComments.
     */
    public void setComments(List<CommentsEntity> comments) {
        this.comments = comments;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFakePostId(String fakePostId) {
        this.fakePostId = fakePostId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Any float is accepted, including zero or negative values; dividing imgWidth by an imgHeight
     * of 0 gives Infinity, or NaN when both are 0.
     */
    public void setImgHeight(float imgHeight) {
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

    public void setImgWidth(float imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setIsLiking(String isLiking) {
        this.isLiking = isLiking;
    }

    public void setIsRecommended(String isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setIsRepost(String isRepost) {
        this.isRepost = isRepost;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Accepts a list of any element type, and getLikes returns exactly that list.
     */
    public void setLikes(List<?> likes) {
        this.likes = likes;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setServerTimestamp(String serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public void setSnsShareUrl(String snsShareUrl) {
        this.snsShareUrl = snsShareUrl;
    }

    public void setSource(SourceEntity source) {
        this.source = source;
    }

    public void setTags(List<?> tags) {
        this.tags = tags;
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

    public void setType(String type) {
        this.type = type;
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

    /**
     * Static nested type, so an instance can be created without a RankData; every field, image
     * height and width included, is a String that starts as null.
     */
    public static class SourceEntity {

        private String imgHeight;
        private String workType;
        private String workName;
        private String footprintId;
        private String title;
        private String imgId;
        private String imgUrl;
        private String imgWidth;

        public String getFootprintId() {
            return footprintId;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public String getImgId() {
            return imgId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public String getTitle() {
            return title;
        }

        public String getWorkName() {
            return workName;
        }

        public String getWorkType() {
            return workType;
        }

        public void setFootprintId(String footprintId) {
            this.footprintId = footprintId;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }
    }

    /**
     * Static nested record for one comment, reached through the comments list. It keeps two sets
     * of user id, name and avatar, one under the reply prefix and one under the replied prefix,
     * plus text and a String timestamp; nothing ties these ids to RankData's uid.
     */
    public static class CommentsEntity {

        private String at;
        private String commentId;
        private String repliedUAvatar;
        private String repliedUName;
        private String repliedUid;
        private String replyUAvatar;
        private String replyUName;
        private String replyUid;
        private String text;
        /**
         * Kept as a String, unlike RankData's long timestamp; no conversion between the two
         * happens here.
         */
        private String timestamp;

        public String getAt() {
            return at;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getRepliedUAvatar() {
            return repliedUAvatar;
        }

        public String getRepliedUName() {
            return repliedUName;
        }

        public String getRepliedUid() {
            return repliedUid;
        }

        public String getReplyUAvatar() {
            return replyUAvatar;
        }

        public String getReplyUName() {
            return replyUName;
        }

        public String getReplyUid() {
            return replyUid;
        }

        public String getText() {
            return text;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setAt(String at) {
            this.at = at;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setRepliedUAvatar(String repliedUAvatar) {
            this.repliedUAvatar = repliedUAvatar;
        }

        public void setRepliedUName(String repliedUName) {
            this.repliedUName = repliedUName;
        }

        public void setRepliedUid(String repliedUid) {
            this.repliedUid = repliedUid;
        }

        public void setReplyUAvatar(String replyUAvatar) {
            this.replyUAvatar = replyUAvatar;
        }

        public void setReplyUName(String replyUName) {
            this.replyUName = replyUName;
        }

        public void setReplyUid(String replyUid) {
            this.replyUid = replyUid;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
