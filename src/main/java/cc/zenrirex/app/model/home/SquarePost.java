/*
 * Serializable value holder for one post in a grid: id, text, author name and avatar, two image
 * references and float width and height, with only field reads and writes.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class SquarePost implements Serializable{

    private String postImg;
    /**
     * Unlike NearByPost, both size setters here take floats, so fractional values are kept exactly
     * as given.
     */
    private float height;
    private String postId;
    /**
     * Stored apart from postImg; neither setter touches the other, so either may be null while the
     * other is set.
     */
    private String postImgBig;
    private String avatar;
    private float width;
    private String text;
    private String userName;

    public String getAvatar() {
        return avatar;
    }

    public float getHeight() {
        return height;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostImg() {
        return postImg;
    }

    public String getPostImgBig() {
        return postImgBig;
    }

    public String getText() {
        return text;
    }

    public String getUserName() {
        return userName;
    }

    public float getWidth() {
        return width;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostImg(String postImg) {
        this.postImg = postImg;
    }

    public void setPostImgBig(String postImgBig) {
        this.postImgBig = postImgBig;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
