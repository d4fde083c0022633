/*
 * Describes a search result card: a numeric id, a collection flag, and three watermark texts for
 * author, text and work name.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class SearchCard implements Serializable {

    /**
     * id is a long and isCollection an int, both defaulting to 0. An unset card therefore looks
     * the same as one whose id and flag really are 0.
     */
    private long id;

    private int isCollection;

    private String watermarkAuthor;

    private String watermarkText;

    private String watermarkWorkName;

    public long getId() {
        return id;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public String getWatermarkAuthor() {
        return watermarkAuthor;
    }

    public String getWatermarkText() {
        return watermarkText;
    }

    public String getWatermarkWorkName() {
        return watermarkWorkName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setWatermarkAuthor(String watermarkAuthor) {
        this.watermarkAuthor = watermarkAuthor;
    }

    public void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
    }

    public void setWatermarkWorkName(String watermarkWorkName) {
        this.watermarkWorkName = watermarkWorkName;
    }
}
