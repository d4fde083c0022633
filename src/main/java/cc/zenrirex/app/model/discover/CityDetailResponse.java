/*
 * Pairs a CityDao with a CityPlaceDao and an int selectId. selectId is primitive, so it reads 0
 * until set, while the two references stay null until assigned.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class CityDetailResponse implements Serializable {
    private CityDao city;
    private CityPlaceDao place;
    private int selectId;

    public CityDao getCity() {
        return this.city;
    }

    public CityPlaceDao getPlace() {
        return this.place;
    }

    public int getSelectId() {
        return this.selectId;
    }

    public void setCity(CityDao city) {
        this.city = city;
    }

    public void setPlace(CityPlaceDao place) {
        this.place = place;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
