package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

public class CityPlaces implements Serializable {
    private String imgUrl;
    private String placeId;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getTitle() {
        return title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
