package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

/** A city's cover picture and its city and country names in Chinese and English. */
public class CityCover implements Serializable {
    private String imgUrl;
    private String cityCName;
    private String cityEName;
    private String countryCName;
    private String countryEName;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCityCName() {
        return cityCName;
    }

    public String getCityEName() {
        return cityEName;
    }

    public String getCountryCName() {
        return countryCName;
    }

    public String getCountryEName() {
        return countryEName;
    }
}
