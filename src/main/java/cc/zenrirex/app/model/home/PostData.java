/*
 * Models one feed entry as a creation time, an ad flag, a target id and an int target kind, plus
 * up to three payloads: a picture post with its comments, a random user recommendation, and a
 * video post with its own comments. Each payload is a static nested class. Inside this class the
 * nested PostEntity hides the package's top-level PostEntity, so the simple name always means the
 * nested version here. Every class here implements Serializable so the whole tree can be written
 * with Java serialization. None of the setters checks its input.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding,
 * removing or retyping fields makes data serialized by the earlier structure fail to load into the
 * new class.
 */
public class PostData implements Serializable {

    /**
     * Kept as text rather than a numeric time, unlike the long createTime of VideoPostEntity.
     */
    private String createTime;
    /**
     * Under JavaBeans naming, the accessors isContainAd and setContainAd describe a boolean
     * property called containAd, while the field itself is named isContainAd. Code that maps by
     * field name and code that maps by accessor therefore see different names.
     */
    private boolean isContainAd;

    /**
     * Typed by the nested PostData.PostEntity, which hides the package's top-level PostEntity
     * class within this class; the two types have different fields.
     */
    private PostEntity post;

    /**
     * Nested recommendation payload with a user id, nickname, avatar and source string; it stays
     * null when never set.
     */
    private RandomRecommendEntity randomRecommend;
    private String targetId;
    /**
     * Primitive int, so an entry whose value was never set reads 0 rather than null; PostEntity in
     * this package keeps its targetType as a String instead.
     */
    private int targetIype;
    /**
     * Resolves to the nested PostData.VideoPostEntity, whose comments use its own
     * CommentListEntity type.
     */
    private VideoPostEntity videoPost;

    public String getCreateTime() {
        return createTime;
    }

    public PostEntity getPost() {
        return post;
    }

    public RandomRecommendEntity getRandomRecommend() {
        return randomRecommend;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTargetIype() {
        return targetIype;
    }

    public VideoPostEntity getVideoPost() {
        return videoPost;
    }

    /**
     * Returns the field isContainAd; as a primitive boolean it reads false until setContainAd is
     * called.
     */
    public boolean isContainAd() {
        return isContainAd;
    }

    public void setContainAd(boolean containAd) {
        isContainAd = containAd;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPost(PostEntity post) {
        this.post = post;
    }

    public void setRandomRecommend(RandomRecommendEntity randomRecommend) {
        this.randomRecommend = randomRecommend;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetIype(int targetIype) {
        this.targetIype = targetIype;
    }

    public void setVideoPost(VideoPostEntity videoPost) {
        this.videoPost = videoPost;
    }

    /**
     * Picture-post payload: author details, image URLs with float width and height, counts, flags
     * held as strings, and an inline list of comments. Because it is static, it needs no PostData
     * instance and can be built and serialized on its own.
     */
    public static class PostEntity implements Serializable {
        private String activityId;
        private String activityTitle;
        private int activityType;
        private String address;
        private String albmTitle;
        private String albumId;
        private String at;
        private String avatar;
        private String bigUrl;
        private int commentCount;
        /**
         * Elements are PostEntity.CommentListEntity, not the VideoPostEntity comment type of the
         * same simple name. The two classes are unrelated, so a list of one cannot be passed where
         * the other is expected.
         */
        private List<CommentListEntity> commentList;
        private String content;
        /**
         * Width and height are floats here, whereas VideoPostEntity stores its size as int.
         */
        private float height;
        /**
         * The follow, like and recommend states are strings, not booleans, so callers compare text
         * values; a field that was never set is null.
         */
        private String isFollowing;
        private String isLike;
        private String isRecommend;
        private int likeCount;
        private String nickName;
        private String postId;
        private String shareLink;
        private String smallUrl;
        private String tags;
        /**
         * Numeric time as a long, while each CommentListEntity keeps its timestamp as a String.
         */
        private long timestamp;
        private String uid;
        private String verifiedType;
        /**
         * A primitive long, so a fresh object reads 0 here rather than null.
         */
        private long viewCount;
        private long vipEndTime;
        private float width;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public int getActivityType() {
            return activityType;
        }

        public String getAddress() {
            return address;
        }

        public String getAlbmTitle() {
            return albmTitle;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getAt() {
            return at;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBigUrl() {
            return bigUrl;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * Returns the stored list reference itself, not a copy, so edits made by the caller change
         * this post's comments.
         */
        public List<CommentListEntity> getCommentList() {
            return commentList;
        }

        public String getContent() {
            return content;
        }

        public float getHeight() {
            return height;
        }

        public String getIsFollowing() {
            return isFollowing;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPostId() {
            return postId;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getSmallUrl() {
            return smallUrl;
        }

        public String getTags() {
            return tags;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getUid() {
            return uid;
        }

        public String getVerifiedType() {
            return verifiedType;
        }

        public long getViewCount() {
            return viewCount;
        }

        public long getVipEndTime() {
            return vipEndTime;
        }

        public float getWidth() {
            return width;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAlbmTitle(String albmTitle) {
            this.albmTitle = albmTitle;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setAt(String at) {
            this.at = at;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBigUrl(String bigUrl) {
            this.bigUrl = bigUrl;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * Keeps the given list reference, so later changes to that list are seen through
         * getCommentList; passing null leaves the post without a comment list.
         */
        public void setCommentList(List<CommentListEntity> commentList) {
            this.commentList = commentList;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setIsFollowing(String isFollowing) {
            this.isFollowing = isFollowing;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public void setSmallUrl(String smallUrl) {
            this.smallUrl = smallUrl;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVerifiedType(String verifiedType) {
            this.verifiedType = verifiedType;
        }

        public void setVipEndTime(long vipEndTime) {
            this.vipEndTime = vipEndTime;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        /**
         * One comment or reply on a picture post, holding the comment id and text, the replying
         * user's id and name, the replied-to user's id and name, an at string, and a timestamp
         * kept as text. It implements Serializable because PostEntity holds a list of these, and
         * Java serialization throws NotSerializableException on any reachable object that is not
         * serializable.
         */
        public static class CommentListEntity implements Serializable {
            private String at;
            private String commentId;
            private String repliedUName;
            private String repliedUid;
            private String replyUName;
            private String replyUid;
            private String text;
            private String timestamp;

            public String getAt() {
                return at;
            }

            public String getCommentId() {
                return commentId;
            }

            public String getRepliedUName() {
                return repliedUName;
            }

            public String getRepliedUid() {
                return repliedUid;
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

            public void setRepliedUName(String repliedUName) {
                this.repliedUName = repliedUName;
            }

            public void setRepliedUid(String repliedUid) {
                this.repliedUid = repliedUid;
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

    /**
     * Small serializable payload naming a recommended user by uid, nickname and avatar, plus a
     * source string; all four are plain strings with no checks.
     */
    public static class RandomRecommendEntity implements Serializable{
        private String uid;
        private String nickName;
        private String avatar;
        private String source;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSource() {
            return source;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }

    /**
     * Video-post payload: media path and cover path, text, counts as ints, int width and height, a
     * duration kept as a String, a long createTime, author fields and a list of its own comment
     * type.
     */
    public static class VideoPostEntity implements Serializable {
        private int likeNum;
        private String path;
        private String coverPath;
        private String content;
        private int commentNum;
        private String uid;
        /**
         * Duration is stored as text, so any arithmetic on it needs parsing by the caller.
         */
        private String duration;
        /**
         * These are int dimensions, unlike the float width and height of PostEntity. Casting a
         * float size to int drops the fraction, so 720.6f becomes 720.
         */
        private int width;
        private int height;
        private String vpId;
        private String at;
        /**
         * A long time value, while PostData's own createTime is a String.
         */
        private long createTime;
        private String nickName;
        private String avatar;
        /**
         * The like and recommend flags are strings, as in PostEntity.
         */
        private  String isLike;
        private  String isRecommend;
        /**
         * Inside VideoPostEntity, the simple name CommentListEntity resolves to its own nested
         * class, which adds replyUAvatar to the fields of the picture-post comment type.
         */
        private List<CommentListEntity> commentList;
        private String verifiedType;
        private long vipEndTime;
        private long viewCount;

        public long getViewCount() {
            return viewCount;
        }

        public String getVerifiedType() {
            return verifiedType;
        }

        public long getVipEndTime() {
            return vipEndTime;
        }

        public void setVipEndTime(long vipEndTime) {
            this.vipEndTime = vipEndTime;
        }

        public void setVerifiedType(String verifiedType) {
            this.verifiedType = verifiedType;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setVpId(String vpId) {
            this.vpId = vpId;
        }

        public void setAt(String at) {
            this.at = at;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Stores the list reference as given, so the caller's later edits to it are visible
         * through getCommentList.
         */
        public void setCommentList(List<CommentListEntity> commentList) {
            this.commentList = commentList;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public String getPath() {
            return path;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getContent() {
            return content;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getUid() {
            return uid;
        }

        public String getDuration() {
            return duration;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getVpId() {
            return vpId;
        }

        public String getAt() {
            return at;
        }

        public long getCreateTime() {
            return createTime;
        }

        public List<CommentListEntity> getCommentList() {
            return commentList;
        }

        /**
         * A comment on a video post, with the same fields as the picture-post comment plus
         * replyUAvatar; its timestamp is again a String. It is Serializable so that a
         * VideoPostEntity carrying a list of these can be serialized.
         */
        public  static class CommentListEntity implements Serializable{
            private String text;
            private String replyUName;
            private String at;
            private String commentId;
            private String repliedUid;
            private String timestamp;
            private String replyUid;
            private String repliedUName;
            private String replyUAvatar;

            /**
             * Avatar of the replying user, the one field this comment type has beyond the
             * picture-post comment.
             */
            public String getReplyUAvatar() {
                return replyUAvatar;
            }

            public void setReplyUAvatar(String replyUAvatar) {
                this.replyUAvatar = replyUAvatar;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setReplyUName(String replyUName) {
                this.replyUName = replyUName;
            }

            public void setAt(String at) {
                this.at = at;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public void setRepliedUid(String repliedUid) {
                this.repliedUid = repliedUid;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public void setReplyUid(String replyUid) {
                this.replyUid = replyUid;
            }

            public void setRepliedUName(String repliedUName) {
                this.repliedUName = repliedUName;
            }

            public String getText() {
                return text;
            }

            public String getReplyUName() {
                return replyUName;
            }

            public String getAt() {
                return at;
            }

            public String getCommentId() {
                return commentId;
            }

            public String getRepliedUid() {
                return repliedUid;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getReplyUid() {
                return replyUid;
            }

            public String getRepliedUName() {
                return repliedUName;
            }
        }
    }
}
