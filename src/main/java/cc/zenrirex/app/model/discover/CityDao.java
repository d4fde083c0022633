/*
 * Identifies a city by id and two name strings through plain getters and setters.
 * CityDetailResponse holds one of these as its city.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class CityDao implements Serializable {
    private String cityCName;
    private String cityEName;
    /**
     * CityDao defines no equals or hashCode, so two instances with the same cityId are still
     * different keys in sets and maps.
     */
    private String cityId;

    public String getCityCName() {
        return this.cityCName;
    }

    public String getCityEName() {
        return this.cityEName;
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setCityCName(String cityCName) {
        this.cityCName = cityCName;
    }

    public void setCityEName(String cityEName) {
        this.cityEName = cityEName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
