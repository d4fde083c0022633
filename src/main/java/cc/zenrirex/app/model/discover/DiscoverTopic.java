package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class DiscoverTopic implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
