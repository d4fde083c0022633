/*
 * Describes one image entry: an id, a full-size URL and a small URL, a title, a description and a
 * year, all held as strings behind plain getters and setters. PicturesRequest carries a list of
 * these.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;

public class ImgsEntity implements Serializable {
    private String description;
    private String imgId;
    private String imgSmallUrl;
    private String imgUrl;
    private String title;
    /**
     * The year is text, not a number, so no range or format is checked when it is set.
     */
    private String year;

    public String getDescription() {
        return this.description;
    }

    public String getImgId() {
        return this.imgId;
    }

    public String getImgSmallUrl() {
        return this.imgSmallUrl;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getYear() {
        return this.year;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgSmallUrl(String imgSmallUrl) {
        this.imgSmallUrl = imgSmallUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
