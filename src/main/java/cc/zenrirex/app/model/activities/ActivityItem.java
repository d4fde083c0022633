/*
 * Represents one activity feed item as a type string plus a nested DataEntity of flat string
 * fields covering activity, subject, user, post, image and video data. Nothing here reads type or
 * decides which data fields apply. Every field is set and read directly and stays null until set.
 * Sizes, ids and counts all stay strings, so any numeric use requires parsing by the caller.
 */
package cc.zenrirex.app.model.activities;

import java.io.Serializable;

public class ActivityItem implements Serializable {

    private DataEntity data;
    /**
     * type is stored unchanged, and this class never checks it against which DataEntity fields are
     * filled.
     */
    private String type;

    public DataEntity getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * DataEntity keeps every field optional: an item can fill any subset, and the rest read back
     * as null, with no defaults or fallbacks.
     */
    public static class DataEntity implements Serializable {

        private String activityId;
        private String activityName;
        /**
         * avatar and avator are two distinct fields with their own accessors. Neither getter falls
         * back to the other, so a value set on one is not visible through the other.
         */
        private String avatar;
        private String avator;
        private String description;
        private String filePath;
        /**
         * height and width are Strings, so a caller computing a ratio must parse both and handle
         * null or non-numeric text. For example, with height "300" and width "", parsing the empty
         * width throws NumberFormatException.
         */
        private String height;
        /**
         * imgUrl, ksImgUrl and postImgUrl are independent image fields, and no method picks one
         * when several are set.
         */
        private String imgUrl;
        private String ksImgId;
        private String ksImgUrl;
        private String name;
        private String objectKey;
        /**
         * postId and videoPostId are kept apart, as are postText and videoText, so code must read
         * whichever field of each pair was filled.
         */
        private String postId;
        private String postImgId;
        private String postImgUrl;
        private String postText;
        private String source;
        private String subjectId;
        private String subjectName;
        /**
         * uid and userName are stored separately from name, and this class does not link them.
         */
        private String uid;
        private String userName;
        private String videoPostId;
        private String videoText;
        private String width;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvator() {
            return avator;
        }

        public String getDescription() {
            return description;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getHeight() {
            return height;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getKsImgId() {
            return ksImgId;
        }

        public String getKsImgUrl() {
            return ksImgUrl;
        }

        public String getName() {
            return name;
        }

        public String getObjectKey() {
            return objectKey;
        }

        public String getPostId() {
            return postId;
        }

        public String getPostImgId() {
            return postImgId;
        }

        public String getPostImgUrl() {
            return postImgUrl;
        }

        public String getPostText() {
            return postText;
        }

        public String getSource() {
            return source;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getVideoPostId() {
            return videoPostId;
        }

        public String getVideoText() {
            return videoText;
        }

        public String getWidth() {
            return width;
        }

        /**
         * Setters assign directly with no trimming or validation, so an empty string is kept as
         * empty rather than turned into null.
         */
        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setKsImgId(String ksImgId) {
            this.ksImgId = ksImgId;
        }

        public void setKsImgUrl(String ksImgUrl) {
            this.ksImgUrl = ksImgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setObjectKey(String objectKey) {
            this.objectKey = objectKey;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setPostImgId(String postImgId) {
            this.postImgId = postImgId;
        }

        public void setPostImgUrl(String postImgUrl) {
            this.postImgUrl = postImgUrl;
        }

        public void setPostText(String postText) {
            this.postText = postText;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVideoPostId(String videoPostId) {
            this.videoPostId = videoPostId;
        }

        public void setVideoText(String videoText) {
            this.videoText = videoText;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
