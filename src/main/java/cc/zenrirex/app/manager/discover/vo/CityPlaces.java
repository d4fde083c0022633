package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

/** A place of a city page: its id, title and image. */
public class CityPlaces implements Serializable {
    private String placeId;
    private String title;
    private String imgUrl;

    public String getPlaceId() {
        return this.placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
