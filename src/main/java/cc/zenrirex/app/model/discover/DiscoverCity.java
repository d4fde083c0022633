/*
 * Describes one city by two name forms, an id and an image link.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class DiscoverCity implements Serializable{

    private String cityCName;
    private String cityEName;
    /**
     * cityId is an int here and defaults to 0 when unset, while CityMapData and DiscoverMain keep
     * cityId as a String, so comparing ids across these types needs a conversion.
     */
    private int cityId;
    private String imgUrl;

    public String getCityCName() {
        return cityCName;
    }

    public String getCityEName() {
        return cityEName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setCityCName(String cityCName) {
        this.cityCName = cityCName;
    }

    public void setCityEName(String cityEName) {
        this.cityEName = cityEName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
