package cc.zenrirex.app.model.home;

import java.io.Serializable;

/**
 * A tag shown as a square banner or recommend item: the tag text and its cover picture with the
 * picture's size.
 */
public class Tag implements Serializable {
    private float imgHeight;
    private String imgUrl;
    private float imgWidth;
    private String tag;

    public float getImgHeight() {
        return imgHeight;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public float getImgWidth() {
        return imgWidth;
    }

    public String getTag() {
        return tag;
    }
}
