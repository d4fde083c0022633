/*
 * Holds one square tag as three Strings: an image URL, an id and its text. Values are stored and
 * returned unchanged, and each reads null until its setter runs.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class SquareTag implements Serializable {

    private String imgUrl;
    private String tagId;
    private String tagText;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }
}
