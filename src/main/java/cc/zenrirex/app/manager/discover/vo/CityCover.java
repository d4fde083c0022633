package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

/** The cover of a city page: image and Chinese/English names of city and country. */
public class CityCover implements Serializable {
    private String imgUrl;
    private String cityCName;
    private String cityEName;
    private String countryCName;
    private String countryEName;

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCityCName() {
        return this.cityCName;
    }

    public void setCityCName(String cityCName) {
        this.cityCName = cityCName;
    }

    public String getCityEName() {
        return this.cityEName;
    }

    public void setCityEName(String cityEName) {
        this.cityEName = cityEName;
    }

    public String getCountryCName() {
        return this.countryCName;
    }

    public void setCountryCName(String countryCName) {
        this.countryCName = countryCName;
    }

    public String getCountryEName() {
        return this.countryEName;
    }

    public void setCountryEName(String countryEName) {
        this.countryEName = countryEName;
    }
}
