/*
 * Describes one user: avatar, a follow state, a score, a uid and name, a verified type, a VIP end
 * time, preview posts and a list of source strings. The nested PostListEntity holds each preview
 * post. Both classes are Serializable, so the nested entities travel together with their user.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;
import java.util.List;

public class Fate implements Serializable {
    private String avatar;
    /**
     * The follow state is a String, not a boolean, so callers must compare its text.
     */
    private String isFollowing;
    private double score;
    private String uid;
    private String userName;
    private String verifiedType;
    /**
     * vipEndTime is a raw long. No unit or conversion is applied here.
     */
    private long vipEndTime;
    /**
     * postList and sources stay null until set, so callers should check for null before iterating.
     */
    private List<PostListEntity> postList;
    private List<String> sources;

    public String getAvatar() {
        return avatar;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public double getScore() {
        return score;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerifiedType() {
        return verifiedType;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public List<PostListEntity> getPostList() {
        return postList;
    }

    public List<String> getSources() {
        return sources;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setPostList(List<PostListEntity> postList) {
        this.postList = postList;
    }

    public void setSources(List<String> sources) {
        this.sources = sources;
    }

    /**
     * One preview post with an id and an image. Width and height are Strings, so layout code must
     * parse them before it can scale the image.
     */
    public static class PostListEntity implements Serializable {
        private String height;
        private String postId;
        private String postImg;
        private String width;

        public String getHeight() {
            return height;
        }

        public String getPostId() {
            return postId;
        }

        public String getPostImg() {
            return postImg;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setPostImg(String postImg) {
            this.postImg = postImg;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
