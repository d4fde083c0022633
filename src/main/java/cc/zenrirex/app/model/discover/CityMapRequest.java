/*
 * Serializable holder for a city, its list of city data and a selected id; all start null or zero
 * and are set only through setters.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class CityMapRequest implements Serializable {
    private CityDao city;
    private List<CityDataDao> list;

    private int selectId;

    public CityDao getCity() {
        return city;
    }

    public List<CityDataDao> getList() {
        return list;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setCity(CityDao city) {
        this.city = city;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setList(List<CityDataDao> list) {
        this.list = list;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
