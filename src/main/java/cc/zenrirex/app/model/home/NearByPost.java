/*
 * Serializable value holder for one nearby post: text, image reference, id, a distance kept as a
 * String, float width and height, and an int type, with only getters and setters.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class NearByPost implements Serializable{

    private String postImg;
    private float height;
    private String distance;
    private String postId;
    private String postText;
    private float width;

    /**
     * Set to 0 explicitly, which is also the default for an int field, so getType returns 0 until
     * setType is called.
     */
    private int type=0;

    public String getDistance() {
        return distance;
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

    public String getPostText() {
        return postText;
    }

    public int getType() {
        return type;
    }

    public float getWidth() {
        return width;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Takes an int, which Java widens into the float field, so setHeight(300) stores 300.0f.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostImg(String postImg) {
        this.postImg = postImg;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
