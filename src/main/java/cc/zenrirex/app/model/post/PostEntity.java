/*
 * Describes one post as flat data: author and text fields, image URLs and size, location strings,
 * counters, a nested SourceEntity, a list of TagsEntity and a loosely typed likes list. Each
 * getter returns its field as stored and each setter replaces it, with no validation or derived
 * values. Flags such as isLiking, isFollowing, isRepost and isRecommended are Strings rather than
 * booleans, so callers compare their text. The static nested CommentsEntity, SourceEntity and
 * TagsEntity can be created on their own, and CommentsEntity is the only one not marked
 * Serializable.
 */
package cc.zenrirex.app.model.post;

import java.io.Serializable;
import java.util.List;

/**
 * The source and tags fields have Serializable types too, so whether a whole post serializes
 * depends on what the likes list holds.
 */
public class PostEntity implements Serializable {

    /**
     * Ids, including uid, imgId, albumId and activityId, are Strings, while activityType is an
     * int.
     */
    private String id;
    private String uid;
    private String userName;
    private String text;
    private String at;
    private String imgUrl;
    /**
     * imgUrl and imgUrlBig are separate fields; neither is filled from the other, so an unset big
     * URL stays null.
     */
    private String imgUrlBig;
    private String avatar;
    private String imgId;
    /**
     * The coordinates are Strings, so any math on them needs a null check and parsing first.
     */
    private String lng;
    private String lat;
    private String venueEnglish;
    private String venue;
    /**
     * timestamp is a long while serverTimestamp is a String; each is set on its own and nothing
     * converts between them.
     */
    private long timestamp;

    private String type;
    /**
     * Like the other is* flags, this is a String that starts null, so calling a method on it
     * before it is set throws NullPointerException.
     */
    private String isLiking;
    private String topicTag;

    private String albumId;
    private String albumName;

    private String activityId;
    private String activityName;
    /**
     * activityType defaults to 0 when never set, while activityId and activityName default to
     * null.
     */
    private int activityType;
    /**
     * fakePostId is a separate String from id, and nothing here links the two.
     */
    private String fakePostId;

    /**
     * These are stored counts; neither is derived from likes or from any comment list, so they can
     * differ from the list sizes.
     */
    private int commentCount;
    private int likeCount;

    /**
     * Declared as List<?>, so the element type is unknown: code can read elements only as Object
     * and can add nothing but null through this reference. A post serializes only if the list
     * passed in and its elements do.
     */
    private List<?> likes;

    /**
     * imgHeight and imgWidth are floats here, while SourceEntity keeps its image size as Strings,
     * so values copied between them need conversion.
     */
    private float imgHeight;

    private float imgWidth;

    /**
     * Null until setSource is called, and stored by reference.
     */
    private SourceEntity source;

    /**
     * Handled like likes: the caller's list is kept, not copied.
     */
    private List<TagsEntity> tags;

    /**
     * Only stored here; it is not computed from lng and lat in this class.
     */
    private double distance;

    private String serverTimestamp;

    /**
     * Stored as given; no URL format is checked.
     */
    private String snsShareUrl;

    private String isFollowing;

    private String isRepost;

    private String isRecommended;


    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getText() {
        return text;
    }

    public String getAt() {
        return at;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlBig() {
        return imgUrlBig;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getImgId() {
        return imgId;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getVenueEnglish() {
        return venueEnglish;
    }

    public String getVenue() {
        return venue;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getIsLiking() {
        return isLiking;
    }

    public String getTopicTag() {
        return topicTag;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getFakePostId() {
        return fakePostId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this post.
     */
    public List<?> getLikes() {
        return likes;
    }

    public float getImgHeight() {
        return imgHeight;
    }

    public float getImgWidth() {
        return imgWidth;
    }

    public SourceEntity getSource() {
        return source;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }

    public double getDistance() {
        return distance;
    }

    public String getServerTimestamp() {
        return serverTimestamp;
    }

    public String getSnsShareUrl() {
        return snsShareUrl;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public String getIsRepost() {
        return isRepost;
    }

    public String getIsRecommended() {
        return isRecommended;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrlBig(String imgUrlBig) {
        this.imgUrlBig = imgUrlBig;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setVenueEnglish(String venueEnglish) {
        this.venueEnglish = venueEnglish;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsLiking(String isLiking) {
        this.isLiking = isLiking;
    }

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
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

    public void setFakePostId(String fakePostId) {
        this.fakePostId = fakePostId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Accepts a list of any element type and keeps that exact reference.
     */
    public void setLikes(List<?> likes) {
        this.likes = likes;
    }

    public void setImgHeight(float imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(float imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setSource(SourceEntity source) {
        this.source = source;
    }

    /**
     * Replaces the tag list reference; passing null clears it, and getTags then returns null.
     */
    public void setTags(List<TagsEntity> tags) {
        this.tags = tags;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setServerTimestamp(String serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public void setSnsShareUrl(String snsShareUrl) {
        this.snsShareUrl = snsShareUrl;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setIsRepost(String isRepost) {
        this.isRepost = isRepost;
    }

    public void setIsRecommended(String isRecommended) {
        this.isRecommended = isRecommended;
    }

    /**
     * Reply record whose fields are all Strings, timestamp included. It keeps two parallel sets of
     * user fields, reply* and replied*, each with a uid, a name and an avatar, and it is not
     * Serializable.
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

        private String timestamp;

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

        /**
         * The timestamp here is a String, unlike PostEntity.timestamp, which is a long.
         */
        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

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
    }

    /**
     * imgHeight and imgWidth are Strings here, so sizing code must parse them and handle null or
     * non-numeric text.
     */
    public static class SourceEntity implements Serializable {
        private String workType;

        private String imgHeight;

        private String imgId;

        private String title;

        private String workName;

        private String footprintId;

        private String imgWidth;

        private String imgUrl;

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public void setFootprintId(String footprintId) {
            this.footprintId = footprintId;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getWorkType() {
            return workType;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public String getImgId() {
            return imgId;
        }

        public String getTitle() {
            return title;
        }

        public String getWorkName() {
            return workName;
        }

        public String getFootprintId() {
            return footprintId;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        /**
         * Returns the source image URL, which is independent of the post's own imgUrl.
         */
        public String getImgUrl() {
            return imgUrl;
        }
    }

    /**
     * One tag, made of a type, an id and a text, all Strings set independently.
     */
    public static class TagsEntity implements Serializable {
        private String tagType;

        private String tagId;

        private String tagText;

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }

        public String getTagType() {
            return tagType;
        }

        public String getTagId() {
            return tagId;
        }

        public String getTagText() {
            return tagText;
        }
    }
}
