package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class SquareTagsBean implements Serializable {
    private String imgHeight;
    private String imgWidth;
    private String tag;

    public String getImgHeight() {
        return imgHeight;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
