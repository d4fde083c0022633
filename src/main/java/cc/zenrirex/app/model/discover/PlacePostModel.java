/*
 * Holds one post as plain mutable state: the author's uid, user name and avatar links, the post
 * text and time, and small and big image links with a width and height. Every field starts null
 * except postTime, which starts at 0, and each setter only stores its argument, so nothing is
 * validated or derived. Instances implement Serializable and hold no references to other model
 * objects.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class PlacePostModel implements Serializable{

    private String avatar;
    private String postId;
    /**
     * Height and width are kept as strings, so a caller that needs numbers must parse them and
     * handle null or non-numeric text itself.
     */
    private String height;
    private String smallUrl;
    private String postText;
    private String bigUrl;
    private String uid;
    private String avatarSmall;
    private String width;
    /**
     * A primitive long, so an unset time reads as 0 rather than null.
     */
    private long postTime;
    private String userName;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public String getHeight() {
        return height;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostText() {
        return postText;
    }

    public long getPostTime() {
        return postTime;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getWidth() {
        return width;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
