/*
 * Describes one post in an album detail: id, text, city, two tag strings, counts, a large image
 * URL and the image's width and height. Counts are kept as Strings, while the image size is in
 * primitive floats.
 */
package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;

public class PostBean implements Serializable {

    private String postId;
    private String postText;
    private String cityName;
    private String tags;
    private String tags2;
    private String likeNumber;
    /**
     * Both dimensions default to 0.0f when unset, so a ratio computed from them is 0/0, which is
     * NaN for floats.
     */
    private float postImgHeight;
    private float postImgWidth;

    private String bigUrl;
    private String commentNumber;

    /**
     * Leaves every String null and both image dimensions at 0.0f.
     */
    public PostBean() {
    }

    /**
     * Sets the eight String fields but not postImgHeight or postImgWidth, which stay 0.0f until
     * their setters run. All arguments are Strings, so a swapped pair such as likeNumber and
     * commentNumber compiles without error.
     */
    public PostBean(String postId, String postText, String cityName, String tags, String tags2, String likeNumber, String bigUrl, String commentNumber) {
        this.postId = postId;
        this.postText = postText;
        this.cityName = cityName;
        this.tags = tags;
        this.tags2 = tags2;
        this.likeNumber = likeNumber;
        this.bigUrl = bigUrl;
        this.commentNumber = commentNumber;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public String getPostId() {
        return postId;
    }

    public float getPostImgHeight() {
        return postImgHeight;
    }

    public float getPostImgWidth() {
        return postImgWidth;
    }

    public String getPostText() {
        return postText;
    }

    public String getTags() {
        return tags;
    }

    public String getTags2() {
        return tags2;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostImgHeight(float postImgHeight) {
        this.postImgHeight = postImgHeight;
    }

    public void setPostImgWidth(float postImgWidth) {
        this.postImgWidth = postImgWidth;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTags2(String tags2) {
        this.tags2 = tags2;
    }
}
