/*
 * Holds a tag's description, a TypeBean and a list of PostsEntity items. Each PostsEntity carries
 * a create time, a target id and type, and two optional payloads: a PostItemEntity with big and
 * small URLs, and a VideoPostItemEntity with a path, a cover path and a duration. Nothing here
 * makes sure only one payload is set, so readers must check both for null. All nested types are
 * static and Serializable, so they can be built and serialized without an enclosing instance.
 * Getters return stored values and setters overwrite them with no checks.
 */
package cc.zenrirex.app.model.post;

import java.io.Serializable;
import java.util.List;

public class TagData implements Serializable {

    /**
     * A plain String stored as given, null until set.
     */
    private String tagDesc;
    private TypeBean type;
    /**
     * Null until setPosts is called; the list is stored by reference.
     */
    private List<PostsEntity> posts;

    public String getTagDesc() {
        return tagDesc;
    }

    public TypeBean getType() {
        return type;
    }

    public List<PostsEntity> getPosts() {
        return posts;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }

    public void setPosts(List<PostsEntity> posts) {
        this.posts = posts;
    }

    public static class PostsEntity implements Serializable {
        /**
         * A long here but a String inside PostItemEntity and VideoPostItemEntity. Nothing converts
         * between them, so sorting or comparing must pick one form.
         */
        private long createTime;
        private PostItemEntity postItem;
        /**
         * Either payload may be null; which one is filled is not decided here, and targetType is
         * not checked against them.
         */
        private VideoPostItemEntity videoPostItem;
        private String targetId;
        /**
         * A String, not an enum, so any comparison on it is by text.
         */
        private String targetType;

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Returns null unless setPostItem stored a non-null value.
         */
        public PostItemEntity getPostItem() {
            return postItem;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setPostItem(PostItemEntity postItem) {
            this.postItem = postItem;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        /**
         * Returns null unless setVideoPostItem stored a non-null value, so check it alongside
         * getPostItem.
         */
        public VideoPostItemEntity getVideoPostItem() {
            return videoPostItem;
        }

        public void setVideoPostItem(VideoPostItemEntity videoPostItem) {
            this.videoPostItem = videoPostItem;
        }

        /**
         * Image-post payload holding author fields, counts, a size and two URLs, bigUrl and
         * smallUrl, each stored independently.
         */
        public static class PostItemEntity implements Serializable {
            private String avatar;
            private String bigUrl;
            private int commentNum;
            private String createTime;
            /**
             * height and width are floats that default to 0f, so a ratio computed from them breaks
             * when height was never set: for example 300f / 0f is Infinity and 0f / 0f is NaN.
             */
            private float height;
            /**
             * A String rather than a boolean, and null until set.
             */
            private String isFollowing;
            private int likeNum;
            private String nickName;
            private String postId;
            private String smallUrl;
            private String uid;
            private String verifiedType;
            /**
             * A long that defaults to 0; no unit is applied and it is never compared with the
             * current time here.
             */
            private long vipEndTime;
            private float width;

            public String getAvatar() {
                return avatar;
            }

            public String getBigUrl() {
                return bigUrl;
            }

            public int getCommentNum() {
                return commentNum;
            }

            /**
             * The item's own String create time, separate from PostsEntity's long createTime.
             */
            public String getCreateTime() {
                return createTime;
            }

            public float getHeight() {
                return height;
            }

            public String getIsFollowing() {
                return isFollowing;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPostId() {
                return postId;
            }

            public String getSmallUrl() {
                return smallUrl;
            }

            public String getUid() {
                return uid;
            }

            public String getVerifiedType() {
                return verifiedType;
            }

            public long getVipEndTime() {
                return vipEndTime;
            }

            public float getWidth() {
                return width;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setBigUrl(String bigUrl) {
                this.bigUrl = bigUrl;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public void setIsFollowing(String isFollowing) {
                this.isFollowing = isFollowing;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setPostId(String postId) {
                this.postId = postId;
            }

            public void setSmallUrl(String smallUrl) {
                this.smallUrl = smallUrl;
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
        }

        /**
         * Video-post payload. It shares uid, avatar, nickName, verifiedType, vipEndTime, size,
         * counts and isFollowing with PostItemEntity but has no common supertype, so code reading
         * either one must handle each class separately.
         */
        public static class VideoPostItemEntity implements Serializable {
            /**
             * coverPath and path are separate Strings, and neither is derived from the other.
             */
            private String coverPath;
            private String createTime;
            private String path;
            /**
             * vpId takes the place of PostItemEntity's postId, so code that needs an id from a
             * PostsEntity reads postId or vpId depending on which payload is set.
             */
            private String vpId;
            private String uid;
            private String avatar;
            private String nickName;
            private String verifiedType;
            private long vipEndTime;
            /**
             * A String, so any arithmetic on it needs parsing; it is null until set.
             */
            private String duration;
            /**
             * Follows the same float size rules as PostItemEntity: both default to 0f.
             */
            private float height;
            private float width;
            /**
             * Ints that default to 0 and are stored as given, with no bounds check.
             */
            private int likeNum;
            private int commentNum;
            private String isFollowing;

            public String getCoverPath() {
                return coverPath;
            }

            /**
             * Also a String, separate from PostsEntity.createTime.
             */
            public String getCreateTime() {
                return createTime;
            }

            public String getPath() {
                return path;
            }

            public String getVpId() {
                return vpId;
            }

            public String getUid() {
                return uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public String getVerifiedType() {
                return verifiedType;
            }

            public long getVipEndTime() {
                return vipEndTime;
            }

            public String getDuration() {
                return duration;
            }

            public float getHeight() {
                return height;
            }

            public float getWidth() {
                return width;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public String getIsFollowing() {
                return isFollowing;
            }

            public void setCoverPath(String coverPath) {
                this.coverPath = coverPath;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setVpId(String vpId) {
                this.vpId = vpId;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setVerifiedType(String verifiedType) {
                this.verifiedType = verifiedType;
            }

            public void setVipEndTime(long vipEndTime) {
                this.vipEndTime = vipEndTime;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public void setWidth(float width) {
                this.width = width;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public void setIsFollowing(String isFollowing) {
                this.isFollowing = isFollowing;
            }
        }
    }
}
