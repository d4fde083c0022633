/*
 * Serializable value holder for an album tile: id, title, description, a cover picture reference,
 * a like count and float width and height, each reached through a plain getter and setter.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class SquareAlbum implements Serializable{

    private String albumId;
    private String description;
    /**
     * Reads 0.0f until setHeight is called.
     */
    private float height;
    private String homePic;
    /**
     * Kept as a String, so it can be null and any arithmetic on it needs parsing, unlike the int
     * likeCount in RankData.
     */
    private String likeCount;
    private String title;
    private float width;

    public String getAlbumId() {
        return albumId;
    }

    public String getDescription() {
        return description;
    }

    public float getHeight() {
        return height;
    }

    public String getHomePic() {
        return homePic;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getTitle() {
        return title;
    }

    public float getWidth() {
        return width;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setHomePic(String homePic) {
        this.homePic = homePic;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
