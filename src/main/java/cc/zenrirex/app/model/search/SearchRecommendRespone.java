/*
 * Carries three parallel result lists (tags, users and posts) in one Serializable holder, each
 * element being a static nested entity. Each UsersEntity carries its own postList of
 * PostListEntity, so post data can arrive both at the top level and under a user. Every field is a
 * plain getter and setter pair with no checks. Lists start null, and nothing links the three
 * top-level lists to one another.
 */
package cc.zenrirex.app.model.search;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐搜索bean
 */

public class SearchRecommendRespone implements Serializable {

    /**
     * Any of the three lists may be null if its setter was never called, so a reader should check
     * each one separately.
     */
    private List<TagsEntity> tags;
    private List<UsersEntity> users;
    private List<PostsEntity> posts;

    public List<PostsEntity> getPosts() {
        return posts;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }

    public List<UsersEntity> getUsers() {
        return users;
    }

    public void setPosts(List<PostsEntity> posts) {
        this.posts = posts;
    }

    public void setTags(List<TagsEntity> tags) {
        this.tags = tags;
    }

    public void setUsers(List<UsersEntity> users) {
        this.users = users;
    }

    public static class TagsEntity implements Serializable {

        private String imgUrl;
        /**
         * tagId is a String, so tag ids compare with equals rather than numerically.
         */
        private String tagId;
        private String tagText;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTagId() {
            return tagId;
        }

        public String getTagText() {
            return tagText;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }
    }

    public static class UsersEntity implements Serializable {

        /**
         * isFollowing is a String rather than a boolean, so it cannot be used directly as a
         * condition and must be compared with equals.
         */
        private String isFollowing;
        /**
         * score is the only double in this file and defaults to 0.0; comparing two scores with ==
         * can fail for values that differ only by rounding.
         */
        private double score;
        private String userName;
        private String avatar;
        private String uid;
        /**
         * postList holds a type nested in UsersEntity, so code outside this class refers to it as
         * UsersEntity.PostListEntity.
         */
        private List<PostListEntity> postList;

        public String getIsFollowing() {
            return isFollowing;
        }

        public double getScore() {
            return score;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUid() {
            return uid;
        }

        public List<PostListEntity> getPostList() {
            return postList;
        }

        public void setIsFollowing(String isFollowing) {
            this.isFollowing = isFollowing;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setPostList(List<PostListEntity> postList) {
            this.postList = postList;
        }

        public static class PostListEntity implements Serializable {

            /**
             * height and width are Strings, so computing an aspect ratio needs parsing: with width
             * "300" and height "600", Double.parseDouble on each gives 300.0 / 600.0 = 0.5.
             */
            private String height;
            private String postId;
            private String width;
            private String postImg;

            public String getHeight() {
                return height;
            }

            public String getPostId() {
                return postId;
            }

            public String getWidth() {
                return width;
            }

            public String getPostImg() {
                return postImg;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setPostId(String postId) {
                this.postId = postId;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public void setPostImg(String postImg) {
                this.postImg = postImg;
            }
        }
    }

    /**
     * Unlike PostListEntity, PostsEntity carries both postImg and postImgBig, plus text, uid and
     * userName. The two post types share no base class, so code handling both must read each one
     * separately.
     */
    public static class PostsEntity implements Serializable{

        /**
         * height and width are Strings here too, with the same parsing needs as in PostListEntity.
         */
        private String height;
        private String postId;
        private String postImgBig;
        private String postImg;
        private String text;
        private String uid;
        private String width;
        private String userName;

        public String getHeight() {
            return height;
        }

        public String getPostId() {
            return postId;
        }

        public String getPostImgBig() {
            return postImgBig;
        }

        public String getPostImg() {
            return postImg;
        }

        public String getText() {
            return text;
        }

        public String getUid() {
            return uid;
        }

        public String getWidth() {
            return width;
        }

        public String getUserName() {
            return userName;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setPostImgBig(String postImgBig) {
            this.postImgBig = postImgBig;
        }

        public void setPostImg(String postImg) {
            this.postImg = postImg;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
