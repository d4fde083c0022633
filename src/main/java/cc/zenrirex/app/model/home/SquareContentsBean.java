/*
 * Models one square feed item: identity and type fields plus optional payloads, namely a post, a
 * video post, a tag and an untyped album. Nothing here checks targetType against which payload is
 * filled, and each payload reference may be null. The nested classes are static, so each can be
 * created without an outer instance. Only VideoPostEntity and its CommentListEntity implement
 * Serializable. A whole SquareContentsBean or a PostBean cannot go through Java object
 * serialization.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;
import java.util.List;

public class SquareContentsBean {

        private String cmid;
        private String lastUpdateTime;
        private String targetId;
        /**
         * Typed as Object, so no element type is enforced. Any caller must check the runtime type
         * and cast before reading fields from it.
         */
        private Object album;
        private String targetType;
        private String follow;
        /**
         * Primitive, so it reads false when never set; accessors isAddTheme and setAddTheme expose
         * it as property "addTheme".
         */
        private boolean addTheme;
        /**
         * The three payload references below start null and stay null unless set. Code reading an
         * item should test whichever one it needs before use.
         */
        private VideoPostEntity videoPost;
        private PostBean post;
        private SquareTagsBean tag;

        /**
         * The accessors are isContainAd and setContainAd, so bean tools see a property "containAd"
         * while the field keeps its "is" prefix. It defaults to false.
         */
        private boolean isContainAd;
        private boolean isADMobAd; //是否是admob广告

        /**
         * Reports the flag stored by setContainAd, or false if it was never set.
         */
        public boolean isContainAd() {
            return isContainAd;
        }

        public void setContainAd(boolean containAd) {
            isContainAd = containAd;
        }

        public VideoPostEntity getVideoPost() {
            return videoPost;
        }

        public void setVideoPost(VideoPostEntity videoPost) {
            this.videoPost = videoPost;
        }

        public boolean isAddTheme() {
            return addTheme;
        }

        public void setAddTheme(boolean addTheme) {
            this.addTheme = addTheme;
        }

        public Object getAlbum() {
            return album;
        }

        public void setAlbum(Object album) {
            this.album = album;
        }

        public String getCmid() {
            return cmid;
        }

        public void setCmid(String cmid) {
            this.cmid = cmid;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public SquareTagsBean getTag() {
            return tag;
        }

        public void setTag(SquareTagsBean tag) {
            this.tag = tag;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public PostBean getPost() {
            return post;
        }

        public void setPost(PostBean post) {
            this.post = post;
        }


        /**
         * Carries a picture post: author identity, image URLs and size, text, counters and
         * activity data. Numeric counters are ints that read 0 when never set, while most flags
         * such as isLike, follow and isRecommend are kept as Strings.
         */
        public static class PostBean {

            private String shareLink;
            private String tags;
            private String activityTitle;
            private String showUrl;
            /**
             * Both width and height are ints that default to 0, so a ratio built from them needs a
             * guard for a zero divisor.
             */
            private int width;
            private String avatar;
            private String isLike;
            private String follow;
            private String postId;
            private String nickName;
            private int likeCount;
            /**
             * A String here, while VideoPostEntity keeps its time as a long createTime. Code
             * handling both kinds must convert one form to the other before comparing.
             */
            private String timestamp;
            private String isRecommend;
            private String verifiedType;
            private String uid;
            private String albmTitle;
            /**
             * A long holding whatever value was set; it reads 0 when absent.
             */
            private long vipEndTime;
            private int commentCount;
            private String bigUrl;
            private String content;
            private String smallUrl;
            private int height;
            private String albumId;
            /**
             * Read and written only through getCharmCount and setCharmCount; 0 when never set.
             */
            private int charmCount;
            private int viewCount;

            /**
             * A wildcard list: elements come out only as Object, and nothing except null can be
             * added through this reference. A caller must cast each element.
             */
            private List<?> commentList;

            public String getShareLink() {
                return shareLink;
            }

            public void setShareLink(String shareLink) {
                this.shareLink = shareLink;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public void setActivityTitle(String activityTitle) {
                this.activityTitle = activityTitle;
            }

            public String getShowUrl() {
                return showUrl;
            }

            public void setShowUrl(String showUrl) {
                this.showUrl = showUrl;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getIsLike() {
                return isLike;
            }

            public void setIsLike(String isLike) {
                this.isLike = isLike;
            }

            public String getFollow() {
                return follow;
            }

            public void setFollow(String follow) {
                this.follow = follow;
            }

            public String getPostId() {
                return postId;
            }

            public void setPostId(String postId) {
                this.postId = postId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public String getVerifiedType() {
                return verifiedType;
            }

            public void setVerifiedType(String verifiedType) {
                this.verifiedType = verifiedType;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAlbmTitle() {
                return albmTitle;
            }

            public void setAlbmTitle(String albmTitle) {
                this.albmTitle = albmTitle;
            }

            public long getVipEndTime() {
                return vipEndTime;
            }

            public void setVipEndTime(long vipEndTime) {
                this.vipEndTime = vipEndTime;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public String getBigUrl() {
                return bigUrl;
            }

            public void setBigUrl(String bigUrl) {
                this.bigUrl = bigUrl;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSmallUrl() {
                return smallUrl;
            }

            public void setSmallUrl(String smallUrl) {
                this.smallUrl = smallUrl;
            }

            public float getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getAlbumId() {
                return albumId;
            }

            public void setAlbumId(String albumId) {
                this.albumId = albumId;
            }

            public int getCharmCount() {
                return charmCount;
            }

            public void setCharmCount(int charmCount) {
                this.charmCount = charmCount;
            }

            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }

            /**
             * Returns the stored list itself, or null if none was set, so changes made through it
             * show in this post.
             */
            public List<?> getCommentList() {
                return commentList;
            }

            public void setCommentList(List<?> commentList) {
                this.commentList = commentList;
            }

            /**
             * These activity and mention fields are declared among the accessors rather than with
             * the fields above. Where a field is declared has no effect on how it is read or
             * written.
             */
            private String activityId;

            private String activityType;

            public String getAt() {
                return at;
            }

            public void setAt(String at) {
                this.at = at;
            }

            /**
             * Read and written through getAt and setAt; null until set.
             */
            private String at;

            public String getActivityType() {
                return activityType;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }


            /**
             * The last field of the post; plain text, null until set.
             */
            private String address;
            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

        }

    /**
     * Carries a video post with cover, media path, size, author, counters, text and a typed
     * comment list. It implements Serializable without a serialVersionUID, so the JVM derives one
     * from the class shape. Changing its members breaks reading back instances serialized before
     * the change.
     */
    public static class VideoPostEntity implements Serializable{

            private String vpId;
            private String coverPath;
            private String duration;
            private String path;
            private int width;
            private String avatar;
            private String uid;
            /**
             * Video posts name their counters commentNum and likeNum, where PostBean uses
             * commentCount and likeCount. Shared code must read each kind through its own getter.
             */
            private int commentNum;
            private String nickName;
            private String isLike;
            private long vipEndTime;
            /**
             * A long here but an int in PostBean. A value copied into the other class's field must
             * fit an int.
             */
            private long viewCount;
            private String verifiedType;
            private String content;
            /**
             * A long, unlike the String timestamp in PostBean and CommentListEntity; it reads 0
             * when never set.
             */
            private long createTime;
            private String follow;
            private int height;
            private int likeNum;
            private String isRecommend;
            private String at;
            /**
             * Typed with CommentListEntity, unlike PostBean's wildcard list, so elements need no
             * cast. It is null until setCommentList is called.
             */
            private List<CommentListEntity> commentList;

            public String getVpId() {
                return vpId;
            }

            public void setVpId(String vpId) {
                this.vpId = vpId;
            }

            public String getCoverPath() {
                return coverPath;
            }

            public void setCoverPath(String coverPath) {
                this.coverPath = coverPath;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getIsLike() {
                return isLike;
            }

            public void setIsLike(String isLike) {
                this.isLike = isLike;
            }

            public long getVipEndTime() {
                return vipEndTime;
            }

            public void setVipEndTime(long vipEndTime) {
                this.vipEndTime = vipEndTime;
            }

            public long getViewCount() {
                return viewCount;
            }

            public String getVerifiedType() {
                return verifiedType;
            }

            public void setVerifiedType(String verifiedType) {
                this.verifiedType = verifiedType;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public String getAt() {
                return at;
            }

            public void setAt(String at) {
                this.at = at;
            }

            /**
             * Returns the stored list itself rather than a copy, so edits through it change this
             * video post.
             */
            public List<CommentListEntity> getCommentList() {
                return commentList;
            }

            public void setCommentList(List<CommentListEntity> commentList) {
                this.commentList = commentList;
            }

            /**
             * Holds one comment as Strings only: the text, a timestamp, a mention value, the
             * comment id and two user identities. The reply side has an id, a name and an avatar;
             * the replied side has only an id and a name.
             */
            public static class CommentListEntity implements Serializable  {

                /**
                 * Only the replying user carries an avatar; the replied-to user has none in this
                 * class.
                 */
                private String replyUAvatar;
                private String text;
                private String at;
                private String replyUid;
                private String timestamp;
                private String replyUName;
                private String commentId;
                /**
                 * Both replied fields may be null, and nothing ties them to the reply fields
                 * above.
                 */
                private String repliedUName;
                private String repliedUid;

                public String getReplyUAvatar() {
                    return replyUAvatar;
                }

                public void setReplyUAvatar(String replyUAvatar) {
                    this.replyUAvatar = replyUAvatar;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getAt() {
                    return at;
                }

                public void setAt(String at) {
                    this.at = at;
                }

                public String getReplyUid() {
                    return replyUid;
                }

                public void setReplyUid(String replyUid) {
                    this.replyUid = replyUid;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(String timestamp) {
                    this.timestamp = timestamp;
                }

                public String getReplyUName() {
                    return replyUName;
                }

                public void setReplyUName(String replyUName) {
                    this.replyUName = replyUName;
                }

                public String getCommentId() {
                    return commentId;
                }

                public void setCommentId(String commentId) {
                    this.commentId = commentId;
                }

                public String getRepliedUName() {
                    return repliedUName;
                }

                public void setRepliedUName(String repliedUName) {
                    this.repliedUName = repliedUName;
                }

                public String getRepliedUid() {
                    return repliedUid;
                }

                public void setRepliedUid(String repliedUid) {
                    this.repliedUid = repliedUid;
                }
            }
        }

}
