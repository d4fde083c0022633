package cc.zenrirex.app.model.spine;

import java.io.Serializable;

public class PublishAndShare implements Serializable {
    private String img;
    private String tag;

    public String getImg() {
        return img;
    }

    public String getTag() {
        return tag;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
