/*
 * Describes the source of a card: image URL and id, title, work type and name, a footprintId, and
 * the image size. Every field is a String.
 */
package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

public class Source implements Serializable {
    private String imgUrl;
    private String title;
    private String workType;
    private String workName;
    private String footprintId;
    private String imgId;
    /**
     * Width and height are Strings here, while UserCardDetails keeps its imgWidth and imgHeight as
     * doubles. Copying between them needs parsing, for example "640" to 640.0, with handling for
     * null or non-numeric text.
     */
    private String imgWidth;
    private String imgHeight;

    public String getFootprintId() {
        return footprintId;
    }

    public void setFootprintId(String footprintId) {
        this.footprintId = footprintId;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
